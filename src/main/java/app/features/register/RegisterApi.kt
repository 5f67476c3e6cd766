/*
 * Retrofit endpoints for sign-up. register posts the new user and gets a string payload back.
 * confirmPhoneNumber posts the verification data and gets a RegisterVerifyResponseModel carrying
 * the tokens. resendVerificationCode puts the phone number in the URL path.
 */
package app.features.register

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.register.RegisterModel
import com.evneDor.app.features.register.RegisterVerifyResponseModel
import com.evneDor.app.features.register.VerifyModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface RegisterApi {
    @POST("/api/v1/Users/Register")
    suspend fun register(@Body user: RegisterModel):  Response<BaseResponseModel<String>>
    
    /**
     * Retrofit sends the Boolean header as its string form, for example true.
     */
    @POST("/api/v1/Users/ConfirmPhoneNumber")
    suspend fun confirmPhoneNumber(
        @Body verifyModel: VerifyModel,
        @Header("develope-mode") developeMode: Boolean
    ):  Response<BaseResponseModel<RegisterVerifyResponseModel>>
    
    
    @POST("/api/v1/Users/ResendVerificationCode/{phoneNumber}")
    suspend fun resendVerificationCode(
        @Path("phoneNumber") phoneNumber: String
    ):  Response<BaseResponseModel<Unit>>
    
}
