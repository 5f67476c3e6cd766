/*
 * Stores the user profile in SharedPreferences as a Gson JSON string under one key. It reads the
 * profile back and falls back to an empty model.
 */
package app.userprofile

import android.content.SharedPreferences
import app.util.PreferenceUtils
import com.google.gson.Gson
import com.evneDor.app.features.userprofilescreen.UserProfileModel

class UserProfilePrefImpl(private val prefs: SharedPreferences, private val gson: Gson) :
    UserProfilePref {

    override fun get(): UserProfileModel {
        val str = try {
            prefs.getString("USER_PROFILE_MODEL", null)
        } catch (e: Exception) {
            null
        }
        // When nothing is stored, Gson parses the empty input to null, so the elvis operator
        // returns createEmpty().
        return gson.fromJson(str ?: "", UserProfileModel::class.java)
            ?: UserProfileModel.createEmpty()
    }


    /**
     * Relies on UserProfileModel equality, so a stored profile equal to the empty model counts as
     * absent.
     */
    override fun hasProfile(): Boolean = get() != UserProfileModel.createEmpty()
    override fun save(userProfileModel: UserProfileModel) {
        PreferenceUtils.setPreference(
            prefs,
            "USER_PROFILE_MODEL",
            gson.toJson(userProfileModel)
        )
    }

    override fun clear() {
        // Removes the stored access and refresh tokens together with the cached profile.
        PreferenceUtils.setPreference(prefs, "ACCESS_TOKEN_KEY", null)
        PreferenceUtils.setPreference(prefs, "REFRESH_TOKEN_KEY", null)
        PreferenceUtils.setPreference(prefs, "USER_PROFILE_MODEL", null)
    }


}
