/*
 * Carries one refresh token string; @Keep stops shrinking from renaming it.
 */
package com.evneDor.app.features.oAuth2Feature

import androidx.annotation.Keep

@Keep
data class RefreshTokenRequest(
    val refreshToken: String
)
