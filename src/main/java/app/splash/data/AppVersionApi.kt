/*
 * Declares the Retrofit suspend call that fetches version info for a client type, given as the URL
 * path segment.
 */
package app.splash.data

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.splash.AppVersionResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface AppVersionApi {

    @GET("/api/v1/ClientTypeVersion/Init/{type}")
    suspend fun checkVersion(@Path("type") type: String): Response<BaseResponseModel<AppVersionResponseModel>>
}
