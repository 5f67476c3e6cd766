package app.oauth.token

import app.di.serverUrl
import com.google.gson.Gson
import com.evneDor.app.features.oAuth2Feature.RefreshTokenRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.Route

class RefreshTokenAuthenticator(
        private val refreshTokenRepository: OauthRepository
) : Authenticator {
    /**
     * OkHttp calls this after an authentication challenge; the returned request is sent next, and
     * null gives up.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        return if (refreshTokenRepository.hasRefreshToken()) {
            var newRequest: Request? = null
            // runBlocking holds the OkHttp thread until the refresh call finishes, so the retry is
            // built with the token it stored.
            runBlocking(Dispatchers.IO) {
                // A failed refresh clears both stored tokens, so later hasRefreshToken() calls
                // take the else branch.
                refreshTokenRepository.refreshToken().either(
                        { failure ->
                            refreshTokenRepository.setAccessToken("")
                            refreshTokenRepository.setRefreshToken("")
                            newRequest = response.request().newBuilder()
                                    .post(RequestBody.create(
                                            MediaType.parse("application/json; charset=utf-8"),
                                            Gson().toJson(RefreshTokenRequest(refreshTokenRepository.getRefreshToken()))
                                    ))
                                    .url(serverUrl("https://tokens.example/") + "/Auth/RefreshToken")
                                    .build()
                            refreshTokenRepository.setAccessToken("")
                            refreshTokenRepository.setRefreshToken("")
                        },
                        { refreshResponse ->
                            refreshTokenRepository.setAccessToken(refreshResponse.AccessToken)
                            refreshTokenRepository.setRefreshToken(refreshResponse.RefreshToken)
                        }
                )
                // Retry the original request with whatever access token is stored now
                newRequest = response.request()?.newBuilder()
                        ?.header("Authorization", "Bearer ${refreshTokenRepository.getAccessToken()}")
                        ?.build()
            }
            newRequest
        } else {
            // Without a refresh token, the original request becomes a JSON POST to the refresh
            // endpoint, carrying whatever getRefreshToken() returns.
            response.request().newBuilder()
                    .post(RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            Gson().toJson(RefreshTokenRequest(refreshTokenRepository.getRefreshToken()))
                    ))
                    .url(serverUrl("https://tokens.example/") + "/Auth/RefreshToken")
                    .build()
        }
    }
}
