/*
 * Holds one transaction record with its raw RegDate string and a derived display date.
 */
package com.evneDor.app.features.wallet

import androidx.annotation.Keep
import app.consultants.contacts.toUnixTimestamp
import app.ui.dialog.DateConverter

@Keep
data class UserTransActionDto(
    val id: Long,
    val Amount: Long,
    val type:String,
    val RegDate:String,
    val Description:String,
    val CreditTypeKey:Int,
    val CreditAssignTypeName:String
){

    /**
     * Recomputed on every read: RegDate goes through toUnixTimestamp, then into getIranianWithUnix
     * on a new DateConverter, and nothing is cached.
     */
    val persianDate: String
        get() {
            val convertor = DateConverter()
            val regDate = toUnixTimestamp(RegDate)
            return convertor.getIranianWithUnix(regDate)
        }
}
