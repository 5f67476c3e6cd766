/*
 * Holds one transaction row: an Int id, with cash, type and date as Strings.
 */
package com.evneDor.app.features.wallet

import androidx.annotation.Keep

@Keep
data class UserTransactionResponse(
    val id: Int,
    val cash: String,
    val type:String,
    val date:String,
)
