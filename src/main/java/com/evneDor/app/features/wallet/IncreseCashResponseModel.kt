/*
 * Holds an OrderId and Url; @Keep preserves these field names through shrinking.
 */
package com.evneDor.app.features.wallet

import androidx.annotation.Keep

@Keep
data class IncreseCashResponseModel(
    val OrderId:String,
    val Url:String
)
