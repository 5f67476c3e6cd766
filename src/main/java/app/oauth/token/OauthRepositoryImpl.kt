/*
 * Backs OauthRepository with a TokenStorage for every token read and write, and with
 * RefreshTokenApi for renewals, which go through BaseRepository's request helper built with the
 * given NetworkChecker.
 */
package app.oauth.token

import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.oAuth2Feature.RefreshTokenRequest
import com.evneDor.app.features.oAuth2Feature.RefreshTokenResponse

class OauthRepositoryImpl(
        private val refreshTokenNetwork: RefreshTokenApi,
        private val tokenStorage: TokenStorage,
        networkHandler: NetworkChecker
) : BaseRepository(networkHandler), OauthRepository {

    override fun setRefreshToken(token: String) {
        tokenStorage.setRefreshToken(token)
    }

    override fun setAccessToken(token: String) {
        tokenStorage.setAccessToken(token)
    }

    /**
     * Sends the refresh token held in storage at call time, so setRefreshToken must have run
     * first; `{ it }` passes the result through unchanged, and RefreshTokenResponse.empty() is the
     * default value handed to request.
     */
    override suspend fun refreshToken(): Either<Failure, RefreshTokenResponse> {
        return request(
                { refreshTokenNetwork.refreshToken(refreshTokenRequest = RefreshTokenRequest(tokenStorage.getRefreshToken())) },
                { it },
                RefreshTokenResponse.empty()
        )
    }

    override fun getRefreshToken(): String {
        return tokenStorage.getRefreshToken()
    }

    override fun getAccessToken(): String {
        return tokenStorage.getAccessToken()
    }

    override fun hasRefreshToken(): Boolean = tokenStorage.hasRefreshToken()
}
