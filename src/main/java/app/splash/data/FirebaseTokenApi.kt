/*
 * Declares the Retrofit suspend POST that sends a Firebase token to the server in the URL path,
 * with no body.
 */
package app.splash.data

import com.evneDor.app.core.base.BaseResponseModel
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

interface FirebaseTokenApi {

    @POST("/api/v1/ClientTypeVersion/SetFirebaseToken/{firebaseKey}")
    suspend fun sendFirebaseToken(@Path("firebaseKey") token: String): Response<BaseResponseModel<Boolean>>
}
