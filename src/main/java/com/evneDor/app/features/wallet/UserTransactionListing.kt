/*
 * Pairs a list of UserTransactionResponse items with an Int page value.
 */
package com.evneDor.app.features.wallet

import androidx.annotation.Keep

@Keep
data class UserTransactionListing
(
    val data:List<UserTransactionResponse>,
    val page:Int
)
