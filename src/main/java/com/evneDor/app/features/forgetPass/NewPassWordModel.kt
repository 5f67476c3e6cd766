/*
 * Carries the phone number, verification code and new password into the newPassword call.
 */
package com.evneDor.app.features.forgetPass

import androidx.annotation.Keep

@Keep
data class NewPassWordModel(
    var phoneNumber: String,
    val code: String,
    val password: String
)
