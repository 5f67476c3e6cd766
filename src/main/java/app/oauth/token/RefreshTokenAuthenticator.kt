package app.oauth.token

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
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
                // A failed refresh clears both stored tokens and leaves newRequest null, so the
                // caller gets the 401 and later hasRefreshToken() calls take the else branch.
                refreshTokenRepository.refreshToken().either(
                        { failure ->
                            refreshTokenRepository.setAccessToken("")
                            refreshTokenRepository.setRefreshToken("")
                        },
                        { refreshResponse ->
                            refreshTokenRepository.setAccessToken(refreshResponse.AccessToken)
                            refreshTokenRepository.setRefreshToken(refreshResponse.RefreshToken)
                            // Retry the original request with the new access token
                            newRequest = response.request()?.newBuilder()
                                    ?.header("Authorization", "Bearer ${refreshTokenRepository.getAccessToken()}")
                                    ?.build()
                        }
                )
            }
            newRequest
        } else {
            // Without a refresh token there is nothing to renew: the caller gets the 401.
            null
        }
    }
}
