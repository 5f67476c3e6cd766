/*
 * Login request body carrying the user name, user type and password, kept intact by @Keep.
 */
package com.evneDor.app.features.login

import androidx.annotation.Keep

@Keep
data class LoginRequestModel(
    val userName: String,
    val userType: String,
    val password: String
)
