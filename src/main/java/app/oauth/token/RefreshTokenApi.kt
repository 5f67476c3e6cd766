/*
 * Retrofit service for token renewal: a suspending POST of the refresh token body that returns the
 * raw Retrofit Response, so the status and the wrapped body both stay visible.
 */
package app.oauth.token

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.oAuth2Feature.RefreshTokenRequest
import com.evneDor.app.features.oAuth2Feature.RefreshTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApi  {
    @POST("/Auth/RefreshToken")
    suspend fun refreshToken(@Body refreshTokenRequest: RefreshTokenRequest): Response<BaseResponseModel<RefreshTokenResponse>>
}
