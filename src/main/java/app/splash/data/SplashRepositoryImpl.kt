/*
 * Joins the stored preferences with the two Retrofit APIs. Both network calls go through
 * BaseRepository.request with an identity mapper and a fallback value, false or
 * AppVersionResponseModel.create(). The remaining methods forward straight to SplashPreferences.
 */
package app.splash.data

import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.splash.AppVersionResponseModel

class SplashRepositoryImpl(
    private val prefManager: SplashPreferences,
    private val network: FirebaseTokenApi,
    private val checkVersionNetwork: AppVersionApi,
    networkHandler: NetworkChecker
) : BaseRepository(networkHandler), SplashRepository {

    override suspend fun sendFirebaseTokenToServer(): Either<Failure, Boolean> {
        // The token is read from preferences at call time; with none stored it would be an empty
        // string, so the view model calls this only when shouldSendFirebaseToken is true.
        return request({ network.sendFirebaseToken(prefManager.getFirebaseToken()) }, { it }, false)
    }

    override suspend fun checkAppVersion(titleType: String): Either<Failure, AppVersionResponseModel> {
        return request({ checkVersionNetwork.checkVersion(titleType) }, { it }, AppVersionResponseModel.create())
    }

    /**
     * True when a token is stored and not yet marked sent.
     */
    override fun shouldSendFirebaseToken(): Boolean =
        prefManager.hasFirebaseToken() && !prefManager.isFirebaseTokenSentToServer()

    /**
     * In the view model this runs only after the send returns true. Once set,
     * shouldSendFirebaseToken stays false.
     */
    override fun markTokenSentToServer() {
        prefManager.markFirebaseTokenSent()
    }

    override fun hasAccessToken(): Boolean = prefManager.hasAccessToken()

    override fun saveUpdateLog(log: String) {
        prefManager.setUpdateLog(log)
    }

    override fun getUpdateLog(): String = prefManager.getUpdateLog()

    override fun isUpdateLogShown(): Boolean = prefManager.isUpdateLogShown()

    override fun markUpdateLogShown() {
        prefManager.markUpdateLogShown()
    }
}
