/*
 * Carries a single File string, with @Keep so shrinking tools keep the class and its field.
 */
package com.evneDor.app.features.userprofilescreen

import androidx.annotation.Keep

@Keep
data class Avatar(val File: String)
