/*
 * Holds a phone number and password; @Keep stops R8 from removing or renaming it.
 */
package com.evneDor.app.features.register

import androidx.annotation.Keep

@Keep
data class RegisterModel(val phoneNumber: String, val password: String)
