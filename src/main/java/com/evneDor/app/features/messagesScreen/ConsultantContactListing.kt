/*
 * One page of consultant contacts and its page number.
 */
package com.evneDor.app.features.messagesScreen

import androidx.annotation.Keep

@Keep
data class ConsultantContactListing(
    val Data: List<ConsultantContactModel>,
    val page: Int
)
