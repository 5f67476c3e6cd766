/*
 * Carries the profile that the fragment renders, with an Int Gender and a nullable
 * SendNotification flag; _avatar joins a prefix from app.di.serverUrl with Avatar.
 */
package com.evneDor.app.features.userprofilescreen

import androidx.annotation.Keep

@Keep
data class UserProfileResponseModel(
    val Name: String?,
    val Email: String?,
    var PhoneNumber: String?,
    var Avatar: String?,
    var BirthDay: String?,
    val Family: String?,
    var Gender: Int?,
    var SendNotification: Boolean?
) {
    val _avatar: String
        get() {
            return app.di.serverUrl("https://api.example/") + Avatar
        }

    companion object {
        /**
         * Fields are empty rather than null, so applyProfile would show labels with empty values,
         * the no-name text and an unchecked switch.
         */
        fun createEmpty(): UserProfileResponseModel {
            return UserProfileResponseModel(
                Name = "",
                Email = "",
                PhoneNumber = "",
                Avatar = "",
                Family = "",
                Gender = 0,
                BirthDay = "",
                SendNotification = false
            )
        }
    }
}
