/*
 * Writes one value to SharedPreferences using the putter that matches its runtime type. The two
 * extensions allow prefs.setPreference(key, v) and prefs[key] = v.
 */
package app.util

import android.content.SharedPreferences

object PreferenceUtils {
    /**
     * Stores value under key by its type; null removes the key.
     */
    fun setPreference(prefs: SharedPreferences, key: String, value: Any?) {
        val editor = prefs.edit()
        // Types without a putter of their own, such as Double, fall to the last branch and are
        // stored as toString text, so they must be read back with getString.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, while readers see the new value at once.
        editor.apply()
    }
}

fun SharedPreferences.setPreference(key: String, value: Any?) = PreferenceUtils.setPreference(this, key, value)

operator fun SharedPreferences.set(key: String, value: Any?) = PreferenceUtils.setPreference(this, key, value)
