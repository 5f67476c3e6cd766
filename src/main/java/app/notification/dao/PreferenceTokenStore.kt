/*
 * Writes the push token to shared preferences and sets its sent-to-server flag to false, so the
 * new token counts as unsent.
 */
package app.notification.dao

import android.content.SharedPreferences
import app.util.setPreference

class PreferenceTokenStore(private val prefs: SharedPreferences) : TokenStore {

    override fun saveToken(token: String) {
        prefs.setPreference("FIRE_BASE_TOKEN", token)
        prefs.setPreference("FIRE_BASE_TOKEN_SENT_TO_SERVER", false)
    }

}
