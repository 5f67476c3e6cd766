/*
 * Plain kept record for a SKU: name, Long price, minute count.
 */
package com.evneDor.app.features.orderDetail

import androidx.annotation.Keep

@Keep
data class ConsultantProductSku(
    val Name: String,
    val Price: Long,
    val Minutes: Int
)
