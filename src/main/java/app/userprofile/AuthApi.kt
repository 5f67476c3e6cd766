/*
 * Declares a Retrofit suspend call that posts a logout request.
 */
package app.userprofile

import retrofit2.Response
import retrofit2.http.POST

interface AuthApi {

    @POST("/Auth/Logout")
    suspend fun logout(): Response<Any>

}
