/*
 * Holds the refresh and access tokens from login; createEmpty returns an instance with both tokens
 * set to empty strings.
 */
package com.evneDor.app.features.login

import androidx.annotation.Keep

@Keep
data class LoginResponseModel(
    val RefreshToken: String,
    val AccessToken: String
) {
    companion object {
        fun createEmpty(): LoginResponseModel {
            return LoginResponseModel("", "")
        }
    }

}
