/*
 * Persists credentials in SharedPreferences under fixed string keys, writing through the
 * setPreference helper and reading the token directly.
 */
package app.consultant.nav

import android.content.SharedPreferences
import app.util.setPreference

class SharedPrefsCredentialStore(
    private val prefs: SharedPreferences
) : CredentialStore {

    override val accessToken: String
        get() {
            // A stored value of the wrong type makes the read fail; treat that as no token
            val token = try {
                prefs.getString("ACCESS_TOKEN_KEY", null)
            } catch (e: Exception) {
                null
            }
            // Never returns null: a missing key and a failed read both give an empty string, so
            // callers cannot tell the two apart.
            return token ?: ""
        }

    override fun saveUsername(username: String) {
        prefs.setPreference("SIP_USER_NAME", username)
    }

    override fun savePassword(password: String) {
        prefs.setPreference("SIP_PASSWORD", password)
    }
}
