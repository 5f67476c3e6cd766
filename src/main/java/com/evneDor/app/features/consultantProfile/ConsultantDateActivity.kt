/*
 * Parcelable wrapper for a nullable day-of-week number. Null is stored as a presence flag, and the
 * value is written only when the flag is 1.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ConsultantDateActivity(val DayOfWeek : Int?) : Parcelable {
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() != 0) parcel.readInt() else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether a value follows
        if (DayOfWeek != null) {
            parcel.writeInt(1)
            parcel.writeInt(DayOfWeek)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsultantDateActivity> {
        override fun createFromParcel(parcel: Parcel): ConsultantDateActivity {
            return ConsultantDateActivity(parcel)
        }

        override fun newArray(size: Int): Array<ConsultantDateActivity?> {
            return arrayOfNulls(size)
        }
    }
}
