/*
 * Parcelable comment record holding text, avatar path, author name and a registration date string.
 * Helpers build a full avatar address, a date string from DateConverter and the time part of
 * RegDate. The four strings are written to and read from a Parcel in one fixed order.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.consultants.contacts.toUnixTimestamp
import app.ui.dialog.DateConverter

@Keep
data class ConsultantComment(val Comment : String, val Avatar : String, val FullName : String, val RegDate : String) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them; a null string fails at the !!
     * check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    fun get_avatar() : String{
        // Avatar is appended as a path to the base address from serverUrl.
        return app.di.serverUrl("https://api.app-host.example/") + Avatar
    }

    val persianDate: String
        get() {
            val converter = DateConverter()
            // RegDate is turned into a Unix timestamp first, and DateConverter formats that
            // number.
            return converter.getIranianWithUnix(toUnixTimestamp(RegDate ?: ""))
        }

    fun getTime() : String{
        // Returns the segment between the first and second T; a value with no T leaves a single
        // element, so result[1] throws.
        val result = RegDate.split("T")
        return result[1]
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Comment)
        parcel.writeString(Avatar)
        parcel.writeString(FullName)
        parcel.writeString(RegDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsultantComment> {
        override fun createFromParcel(parcel: Parcel): ConsultantComment {
            return ConsultantComment(parcel)
        }

        override fun newArray(size: Int): Array<ConsultantComment?> {
            return arrayOfNulls(size)
        }
    }
}
