/*
 * Stores splash state in one SharedPreferences instance under fixed keys. Each getter wraps its
 * read in try/catch and maps both a missing key and a thrown read error to an empty string or
 * false, so callers never see null. The has* methods build on those getters. Writes go through the
 * indexed set operator imported from app.util.
 */
package app.splash.data

import android.content.SharedPreferences
import app.util.set

class SplashPreferencesImpl(private val prefs: SharedPreferences) : SplashPreferences {

    companion object {
        private const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"
        private const val FIRE_BASE_TOKEN = "FIRE_BASE_TOKEN"
        private const val FIRE_BASE_TOKEN_SENT_TO_SERVER = "FIRE_BASE_TOKEN_SENT_TO_SERVER"
        private const val UPDATE_LOG = "UPDATE_LOG"
        private const val IS_UPDATE_LOG_SHOWED = "IS_UPDATE_LOG_SHOWED"
    }

    // Read failures fall back to the empty / false default.
    override fun getAccessToken(): String {
        // getString throws ClassCastException when the key holds a non-String value; that case,
        // like an absent key, ends as an empty string.
        val value: String? = try {
            prefs.getString(ACCESS_TOKEN_KEY, null)
        } catch (e: Exception) {
            null
        }
        return value ?: ""
    }

    override fun hasAccessToken(): Boolean = getAccessToken().isNotEmpty()

    override fun getFirebaseToken(): String {
        val value: String? = try {
            prefs.getString(FIRE_BASE_TOKEN, null)
        } catch (e: Exception) {
            null
        }
        return value ?: ""
    }

    override fun hasFirebaseToken(): Boolean = getFirebaseToken().isNotEmpty()

    override fun markFirebaseTokenSent() {
        // This flag is only ever set to true here; nothing in this class clears it, so once marked
        // the token counts as sent for good.
        prefs[FIRE_BASE_TOKEN_SENT_TO_SERVER] = true
    }

    override fun isFirebaseTokenSentToServer(): Boolean {
        // A stored non-Boolean value makes getBoolean throw, which the catch turns into false, the
        // same as a missing key.
        val value: Boolean? = try {
            prefs.getBoolean(FIRE_BASE_TOKEN_SENT_TO_SERVER, false)
        } catch (e: Exception) {
            null
        }
        return value ?: false
    }

    override fun getUpdateLog(): String {
        val value: String? = try {
            prefs.getString(UPDATE_LOG, null)
        } catch (e: Exception) {
            null
        }
        return value ?: ""
    }

    override fun setUpdateLog(log: String) {
        prefs[UPDATE_LOG] = log
    }

    override fun isUpdateLogShown(): Boolean {
        val value: Boolean? = try {
            prefs.getBoolean(IS_UPDATE_LOG_SHOWED, false)
        } catch (e: Exception) {
            null
        }
        return value ?: false
    }

    override fun markUpdateLogShown() {
        prefs[IS_UPDATE_LOG_SHOWED] = true
    }
}
