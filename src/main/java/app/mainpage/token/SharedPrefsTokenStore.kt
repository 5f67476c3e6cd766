/*
 * Keeps the access token, the Firebase token and a sent flag in SharedPreferences under fixed
 * keys. Each getter returns an empty string or false in place of a missing value, and the
 * has-checks compare against that empty string.
 */
package app.mainpage.token

import android.content.SharedPreferences
import app.util.setPreference

class SharedPrefsTokenStore(private val prefs: SharedPreferences) : TokenStore {

    // A value that cannot be read (e.g. stored with another type) counts as missing
    override fun getAccessToken(): String {
        val token = try {
            prefs.getString("ACCESS_TOKEN_KEY", null)
        } catch (e: Exception) {
            null
        }
        // A stored empty string also counts as no token for hasAccessToken.
        return token ?: ""
    }

    override fun hasAccessToken() = getAccessToken() != ""

    override fun getFirebaseToken(): String {
        val token = try {
            prefs.getString("FIRE_BASE_TOKEN", null)
        } catch (e: Exception) {
            null
        }
        return token ?: ""
    }

    /**
     * Writes the key that isFirebaseTokenSent reads back.
     */
    override fun markFirebaseTokenSent() =
        prefs.setPreference("FIRE_BASE_TOKEN_SENT_TO_SERVER", true)

    override fun hasFirebaseToken() = getFirebaseToken() != ""

    override fun isFirebaseTokenSent(): Boolean {
        val sent = try {
            prefs.getBoolean("FIRE_BASE_TOKEN_SENT_TO_SERVER", false)
        } catch (e: Exception) {
            null
        }
        return sent ?: false
    }

}
