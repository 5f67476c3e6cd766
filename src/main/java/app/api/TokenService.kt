/*
 * Retrofit endpoint that sends a Firebase token as a path segment and returns a wrapped Boolean
 * response.
 */
package app.api

import com.evneDor.app.core.base.BaseResponseModel
import retrofit2.Response
import retrofit2.http.POST

interface TokenService {

    @POST("/api/v1/ClientTypeVersion/SetFirebaseToken/{firebaseKey}")
    suspend fun setFirebaseToken(@retrofit2.http.Path("firebaseKey") key: String): Response<BaseResponseModel<Boolean>>

}
