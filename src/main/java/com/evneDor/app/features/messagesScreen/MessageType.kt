/*
 * The kinds of message content: plain text or a photo.
 */
package com.evneDor.app.features.messagesScreen

import androidx.annotation.Keep

@Keep
enum class MessageType {

    TEXT,

    PHOTO
}
