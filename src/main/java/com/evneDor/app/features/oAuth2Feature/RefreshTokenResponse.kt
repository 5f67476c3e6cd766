/*
 * Pairs a refresh token with an access token; empty() returns one whose two fields are blank.
 */
package com.evneDor.app.features.oAuth2Feature

import androidx.annotation.Keep

@Keep
data class RefreshTokenResponse(
    val RefreshToken: String,
    val AccessToken: String
)
{
    companion object{
        fun empty(): RefreshTokenResponse = RefreshTokenResponse(
            RefreshToken = "",
            AccessToken = ""
        )
    }
}
