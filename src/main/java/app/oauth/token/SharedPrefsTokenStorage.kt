/*
 * Persists both tokens in SharedPreferences under two fixed keys; a missing value or a failed read
 * becomes an empty string, and the has checks treat an empty string as absent.
 */
package app.oauth.token

import android.content.SharedPreferences
import app.util.PreferenceUtils

class SharedPrefsTokenStorage(
        private val prefs: SharedPreferences
) : TokenStorage {
    /**
     * getString throws ClassCastException if the key holds a non-string value, and the catch turns
     * that into "".
     */
    override fun getAccessToken(): String = try {
        prefs.getString("ACCESS_TOKEN_KEY", null) ?: ""
    } catch (e: Exception) {
        ""
    }

    override fun hasAccessToken(): Boolean = getAccessToken() != ""

    override fun getRefreshToken(): String = try {
        prefs.getString("REFRESH_TOKEN_KEY", null) ?: ""
    } catch (e: Exception) {
        ""
    }

    override fun hasRefreshToken(): Boolean = getRefreshToken() != ""

    override fun setAccessToken(accessToken: String) {
        PreferenceUtils.setPreference(prefs, "ACCESS_TOKEN_KEY", accessToken)
    }

    override fun setRefreshToken(token: String) {
        PreferenceUtils.setPreference(prefs, "REFRESH_TOKEN_KEY", token)
    }

    override fun clear() {

    }
}
