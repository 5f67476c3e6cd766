/*
 * Holds a phone number, a code and a password together; phoneNumber alone can be reassigned.
 */
package com.evneDor.app.features.changePassword

import androidx.annotation.Keep

@Keep
data class NewPassWordModel(var phoneNumber: String, val code: String, val password: String)
