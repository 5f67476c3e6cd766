/*
 * Wraps a single cash value stored as a String.
 */
package com.evneDor.app.features.wallet

import androidx.annotation.Keep

@Keep
data class UserCashResponseModel(
    val cash: String
){
    companion object {
        /**
         * Gives a default instance whose cash is the empty string.
         */
        fun empty(): UserCashResponseModel {
            return UserCashResponseModel(
                cash = "",
            )
        }
    }
}
