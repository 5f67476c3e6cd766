/*
 * Defines how the locally cached user profile is stored, read and cleared.
 */
package app.userprofile

import com.evneDor.app.features.userprofilescreen.UserProfileModel

interface UserProfilePref {
    fun get(): UserProfileModel
    fun save(userProfileModel: UserProfileModel)
    fun clear()

    fun hasProfile(): Boolean
}
