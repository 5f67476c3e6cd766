/*
 * Bundles an Amount, a BankGateway number and an Agent string, with names kept by @Keep.
 */
package com.evneDor.app.features.wallet

import androidx.annotation.Keep

@Keep
data class IncreseCasshRequestModel(
    val Amount:Long,
    val BankGateway:Int,
    val Agent:String
)
