/*
 * One page of chat messages and its page number.
 */
package com.evneDor.app.features.messagesScreen

import androidx.annotation.Keep

@Keep
data class MessageListing(
    val data: List<MessageModel>,
    val page: Int
)
