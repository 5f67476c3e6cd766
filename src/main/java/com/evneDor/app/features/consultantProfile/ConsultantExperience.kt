/*
 * Parcelable record of one consultant activity: a key, a main-specialty flag, a title and an id.
 * The Boolean is sent as an int, 1 or 0, and the fields are read in the order they are written.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ConsultantExperience(
    val ConsultantActivityKey : String,
    val IsMainSpecialty : Boolean,
    val ConsultantActivityTitle : String,
    val Id : Long
) : Parcelable {
    /**
     * Gives Java callers a getter named consultantActivityTitle() for the title.
     */
    @get:JvmName("consultantActivityTitle") val consultantActivityTitle get() = ConsultantActivityTitle
    /**
     * Any nonzero int comes back as true, matching the 1 or 0 written in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ConsultantActivityKey)
        parcel.writeInt(if (IsMainSpecialty) 1 else 0)
        parcel.writeString(ConsultantActivityTitle)
        parcel.writeLong(Id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsultantExperience> {
        override fun createFromParcel(parcel: Parcel): ConsultantExperience {
            return ConsultantExperience(parcel)
        }

        override fun newArray(size: Int): Array<ConsultantExperience?> {
            return arrayOfNulls(size)
        }
    }
}
