/*
 * One chat message with values derived for display: full URLs for its image and PDF, a converted
 * date and the clock time.
 */
package com.evneDor.app.features.messagesScreen

import androidx.annotation.Keep
import app.consultants.contacts.toUnixTimestamp
import app.ui.dialog.DateConverter
import app.di.serverUrl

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


    val image: String get() = serverUrl("https://api.service.example/$FileUrl")

    val pdf: String get() = serverUrl("https://api.service.example/$FilePdfUrl")

    /**
     * Converts Date to a Unix timestamp and then passes it to DateConverter.
     */
    val persianDate: String get() = DateConverter().getIranianWithUnix(toUnixTimestamp(Date))

    /**
     * Takes the eight characters after the first "T", so "...T13:45:30.5" gives "13:45:30". It
     * throws if Date has no "T" or fewer than eight characters after it.
     */
    val time : String get() = Date.split("T")[1].substring(0,8)
}
