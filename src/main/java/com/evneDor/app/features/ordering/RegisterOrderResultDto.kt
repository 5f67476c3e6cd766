/*
 * Order registration response: the order id and the payment URL that gets opened.
 */
package com.evneDor.app.features.ordering

import androidx.annotation.Keep

@Keep
data class RegisterOrderResultDto(val OrderId: String,val Url: String)
