/*
 * Maps the integer status codes 0, 1 and 2 to enum values, each with a display title. fromCode
 * scans the values in order and returns null for any other code.
 */
package com.evneDor.app.features.ordersScreen

import androidx.annotation.Keep

@Keep
enum class StatusOrderTypes(val code: Int, val persianTitle: String) {
    IN_COMPLETE(code = 0, persianTitle = "در حال تکمی"),
    COMPLETE(code = 1, persianTitle = "تکمیل شده"),
    CANCEL(code = 2, persianTitle = "لغو\u00a0شده");

    companion object {
        fun fromCode(code: Int): StatusOrderTypes? {
            StatusOrderTypes.values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            return null
        }
    }
}
