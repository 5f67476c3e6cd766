/*
 * Pairs an old and a new password string into one object, with @Keep so shrinking tools leave it
 * intact.
 */
package com.evneDor.app.features.userprofilescreen

import androidx.annotation.Keep

@Keep
data class ChangePasswordDto(val OldPassword: String, val NewPassword: String)
