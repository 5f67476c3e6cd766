/*
 * Holds the token pair from verification; empty() returns one with both tokens blank.
 */
package com.evneDor.app.features.register

import androidx.annotation.Keep

@Keep
data class RegisterVerifyResponseModel(
    val RefreshToken: String,
    val AccessToken: String
) {
    companion object {
        fun empty(): RegisterVerifyResponseModel {
            return RegisterVerifyResponseModel("", "")
        }
    }
}
