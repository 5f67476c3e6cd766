/*
 * Holds one message's id, title, text and date string; persianDate turns Date into a Unix
 * timestamp for DateConverter on every read.
 */
package com.evneDor.app.features.messagesScreen

import androidx.annotation.Keep
import app.ui.dialog.DateConverter
import app.consultants.contacts.toUnixTimestamp

@Keep
data class Messages(
    val id: Long,
    val Title: String,
    val Description: String,
    val Date: String
){
    val persianDate: String get()=DateConverter().getIranianWithUnix(toUnixTimestamp(Date))
}
