package com.evneDor.app.features.messagesScreen

import androidx.annotation.Keep
import app.common.core.features.messages.toUnixTimestamp
import app.ui.dialog.DateConverter

@Keep
data class MessageModel(
    val senderType: String,
    val id: Long,
    val dateTime: String?,
    val type: String,
    val SenderId: String,
    val text: String?,
    val FileUrl: String?,
    val FilePdfUrl: String?,
    val Title: String?,
    val Date: String
) {


    /**
     * Prefixes the API host. A null FileUrl becomes the text "null" in the URL.
     */
    fun getImage(): String = "https://api.service.example/$FileUrl"

    fun getPdf(): String = "https://api.service.example/$FilePdfUrl"

    fun getPersianDate(): String = DateConverter().getIranianWithUnix(Date.toUnixTimestamp())

    /**
     * Needs a "T" followed by at least 8 characters, otherwise it throws, e.g. "…T14:30:15.123"
     * gives "14:30:15".
     */
    fun getTime() : String = Date.split("T")[1].substring(0,8)
}
