/*
 * Backs the token contract with SharedPreferences, writing through PreferenceUtils and reading the
 * access token back with a null-safe fallback.
 */
package login.data

import android.content.SharedPreferences
import app.util.PreferenceUtils

class LoginPreferencesImpl(private val prefs: SharedPreferences) : LoginPreferences {
    override var accessToken: String
        get() = try {
            prefs.getString("ACCESS_TOKEN_KEY", null)
        } catch (e: Exception) {
            null
        } ?: ""
        set(value) {
            PreferenceUtils.setPreference(prefs, "ACCESS_TOKEN_KEY", value)
        }

    override fun hasAccessToken() = accessToken != ""

    override fun setRefreshToken(token: String) {
        PreferenceUtils.setPreference(prefs, "REFRESH_TOKEN_KEY", token)
    }
}
