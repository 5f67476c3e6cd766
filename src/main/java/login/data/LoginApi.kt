/*
 * Retrofit declaration of the login call, which POSTs the LoginRequestModel as the request body to
 * Auth/Login and returns the raw wrapped Response.
 */
package login.data

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.login.LoginRequestModel
import com.evneDor.app.features.login.LoginResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {

    @POST("Auth/Login")
    suspend fun login(@Body model: LoginRequestModel): Response<BaseResponseModel<LoginResponseModel>>

}
