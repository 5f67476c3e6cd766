/*
 * Holds profile fields as mostly nullable strings and builds an avatar URL by joining a fixed
 * prefix with Avatar.
 */
package com.evneDor.app.features.userprofilescreen

import androidx.annotation.Keep

@Keep
data class UserProfileModel(
    val Name: String?,
    val Email: String?,
    var PhoneNumber: String?,
    var Avatar: String?,
    var BirthDay: String?,
    val Family: String?,
    var Gender: String?
) {
    /**
     * Computed on every read, so later changes to the mutable Avatar show up immediately.
     */
    val _avatar: String
        get() {
            return "https://api.example/" + Avatar
        }

    companion object {
        /**
         * Every field is an empty string, not null.
         */
        fun createEmpty(): UserProfileModel {
            return UserProfileModel(
                Name = "",
                Email = "",
                PhoneNumber = "",
                Avatar = "",
                Family = "",
                Gender = "",
                BirthDay = ""
            )
        }
    }
}
