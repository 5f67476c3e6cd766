/*
 * Holds one non-null string, pass, kept from shrinking by @Keep.
 */
package com.evneDor.app.features.orderDetail

import androidx.annotation.Keep

@Keep
data class UserPassExtensionResponse(
    val pass: String
)
