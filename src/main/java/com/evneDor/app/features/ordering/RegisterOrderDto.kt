/*
 * Order registration request: credit flag, gateway, sku price key and agent; @Keep.
 */
package com.evneDor.app.features.ordering

import androidx.annotation.Keep

@Keep
data class RegisterOrderDto(val UseCredit: Boolean, private val BankGateway: Int,private val ProductSkuPriceKey:Long, private val Agent: String)
