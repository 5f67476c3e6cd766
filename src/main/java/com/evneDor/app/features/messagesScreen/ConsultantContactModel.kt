/*
 * A consultant chat contact with its name, avatar path, messages, sender id and chat key.
 */
package com.evneDor.app.features.messagesScreen

import androidx.annotation.Keep
import app.di.serverUrl

@Keep
data class ConsultantContactModel(
    val FullName: String,
    val Avatar: String,
    val Messages: List<Messages>,
    val SenderId: String,
    val ChatKey: String
) {

    /**
     * Appends the Avatar path to the API host and passes that URL through serverUrl.
     */
    fun get_avatar(): String = serverUrl("https://api.service.example/$Avatar")

}
