/*
 * Describes one outgoing message: title, text, two nullable Base64 strings, sender and user names,
 * and recipient flags with a user list.
 */
package com.evneDor.app.features.messagesScreen

import androidx.annotation.Keep

@Keep
data class PostMessageDto(
    val Title: String,
    val Description: String,
    val Base64Strting: String?,
    val PdfBase64Strting: String?,
    val SenderId: String,
    val UserName: String,
    val SendToAllConsultant: Boolean,
    val SetToSelectedUser: List<String>,
    val SendToAllUser: Boolean
)
