/*
 * Pairs a chat id with a sender id, both nullable, and @Keep protects them from shrinking.
 */
package com.evneDor.app.features.messagesScreen

import androidx.annotation.Keep

@Keep
data class PostChatResultDto(
    val ChatId: String?,
    val SenderId: String?

)
