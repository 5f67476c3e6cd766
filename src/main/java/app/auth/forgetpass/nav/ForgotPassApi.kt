/*
 * Declares the Retrofit endpoints for password reset: one posts a user name to start the reset,
 * the other posts the new password body.
 */
package app.auth.forgetpass.nav

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.forgetPass.NewPassWordModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ForgotPassApi {

    @POST("/api/v1/Users/NewPassword")
    suspend fun newPassword(
        @Body newPassWordModel: NewPassWordModel
    ): Response<BaseResponseModel<Unit>>

    /**
     * The phone number fills the userName path segment.
     */
    @POST("/api/v1/Users/ForgotPassword/{userName}")
    suspend fun forgotPassword(
        @Path("userName") phoneNumber: String
    ): Response<BaseResponseModel<Unit>>

}
