/*
 * Keeps the access and refresh tokens in SharedPreferences, writing through PreferenceUtils.
 * Reading the access token turns a missing key or a read exception into an empty string, which
 * hasAccessToken treats as having no token.
 */
package app.features.register

import android.content.SharedPreferences
import app.util.PreferenceUtils

class SharedPrefTokenStorage(private val prefs: SharedPreferences) :
    TokenStorage {
    override var accessToken: String
        get() = try { prefs.getString("ACCESS_TOKEN_KEY", null) } catch (ignore: Exception) { null } ?: ""
        set(value) {
            PreferenceUtils.setPreference(prefs,"ACCESS_TOKEN_KEY", value)
        }

    override fun hasAccessToken(): Boolean {
        return accessToken != ""
    }

    override fun setRefreshToken(refreshToken: String) {
        PreferenceUtils.setPreference(prefs,"REFRESH_TOKEN_KEY", refreshToken)
    }
}
