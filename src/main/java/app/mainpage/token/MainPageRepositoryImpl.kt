/*
 * Tracks and sends the Firebase token. Token and flag reads go to a TokenStore, and the send goes
 * through TokenService inside BaseRepository.request with false as the default.
 */
package app.mainpage.token

import app.api.TokenService
import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure

class MainPageRepositoryImpl(
    private val prefManager: TokenStore,
    private val network: TokenService,
    networkHandler: NetworkChecker
) : BaseRepository(networkHandler),
    MainPageRepository {

    /**
     * For example, no stored token gives true, a token not yet marked sent gives false, and a
     * token already marked sent gives true.
     */
    override fun needsTokenSend(): Boolean {
        return !(prefManager.hasFirebaseToken()) || prefManager.isFirebaseTokenSent()
    }

    override fun markTokenSent() = prefManager.markFirebaseTokenSent()

    override fun hasAccessToken(): Boolean = prefManager.hasAccessToken()

    override suspend fun sendFirebaseToken(): Either<Failure, Boolean> {
        return request(
            call = {
                network.setFirebaseToken(
                    prefManager.getFirebaseToken()
                    )
            },
            transform = { it },
            default = false
        )
    }
}
