/*
 * Holds one order with fields named as declared, which @Keep protects from renaming by the
 * shrinker. It derives display values from those fields: a status enum, the time of day from the
 * registration date, an avatar URL built from the server address, and a date string converted from
 * the registration date.
 */
package com.evneDor.app.features.ordersScreen

import androidx.annotation.Keep
import app.consultants.contacts.toUnixTimestamp
import app.ui.dialog.DateConverter

@Keep
data class OrderModel(
    val OrderId: String,
    val Avatar: String?,
    val Status: Boolean?,
    val IsOnline: Boolean?,
    val UserName: String?,
    val OrderType: String,
    val ConsultantName: String,
    val RegisterDate: String?,
    val RemainingTime: Long,
    val StatusOrder: Int?
) {
    val statusOrder: StatusOrderTypes
        get() {
            // Both a null code and an unknown code fall back to IN_COMPLETE. For example, 1 gives
            // COMPLETE, while 7 gives IN_COMPLETE.
            return StatusOrderTypes.fromCode(StatusOrder ?: StatusOrderTypes.IN_COMPLETE.code) ?: StatusOrderTypes.IN_COMPLETE
        }

    // Time part after "T" in RegisterDate, up to the seconds
    val time: String
        get() {
            // Empty if RegisterDate is null or has no "T".
            val dates = (RegisterDate ?: "").split("T")
            // "10:30:00.0000000" and "10:30:00.123" both give "10:30:00".
            return dates.getOrElse(1) { "" }.take(8)
        }
    val _avatar: String
        get() {
            return app.di.serverUrl("https://api.service.example/$Avatar")
        }
    val persianDate: String
        get() {
            // A null RegisterDate gives an empty string, so the timestamp parser and date
            // converter are only called with a real value.
            return RegisterDate?.let { DateConverter().getIranianWithUnix(toUnixTimestamp(it)) } ?: ""
        }
}
