/*
 * Defines the splash data layer: two suspend network calls returning Either with a Failure on the
 * left, plus synchronous checks and writes over stored token and update-log state.
 */
package app.splash.data

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.splash.AppVersionResponseModel

interface SplashRepository {
    suspend fun checkAppVersion(titleType: String): Either<Failure, AppVersionResponseModel>
    suspend fun sendFirebaseTokenToServer(): Either<Failure, Boolean>
    fun shouldSendFirebaseToken(): Boolean
    fun markTokenSentToServer()
    fun hasAccessToken(): Boolean
    fun saveUpdateLog(log: String)
    fun getUpdateLog(): String
    fun isUpdateLogShown(): Boolean
    fun markUpdateLogShown()
}
