package app.auth.forgetpass.nav

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.forgetPass.NewPassWordModel
import n.x.m_2
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Path

interface ForgotPassApi {

    /**
     * The whole model goes as the request body; success returns only the Unit wrapper.
     */
    @m_2("/api/v1/Users/NewPassword")
    suspend fun newPassword(
        @Body newPassWordModel: NewPassWordModel
    ): Response<BaseResponseModel<Unit>>

    /**
     * The userName path segment is filled with the phone number.
     */
    @m_2("/api/v1/Users/ForgotPassword/{userName}")
    suspend fun forgotPassword(
        @Path("userName") phoneNumber: String
    ): Response<BaseResponseModel<Unit>>

}
