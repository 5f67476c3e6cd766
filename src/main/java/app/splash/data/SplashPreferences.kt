/*
 * Defines stored splash state: access and Firebase tokens, a token-sent flag, and the update log
 * with its shown flag.
 */
package app.splash.data

interface SplashPreferences {
    fun getAccessToken(): String
    fun hasAccessToken(): Boolean

    fun getFirebaseToken(): String
    fun hasFirebaseToken(): Boolean
    fun markFirebaseTokenSent()
    fun isFirebaseTokenSentToServer(): Boolean

    fun getUpdateLog(): String
    fun setUpdateLog(log: String)
    fun isUpdateLogShown(): Boolean
    fun markUpdateLogShown()
}
