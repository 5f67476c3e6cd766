/*
 * Pairs a phone number with its entered verification code.
 */
package com.evneDor.app.features.register

import androidx.annotation.Keep

@Keep
data class VerifyModel(val phoneNumber: String, val code: String)
