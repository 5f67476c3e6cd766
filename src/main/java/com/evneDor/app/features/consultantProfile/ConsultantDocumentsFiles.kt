/*
 * Parcelable pair of a numeric file type and a file name, written as an int then a string and read
 * back in that same order.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ConsultantDocumentsFiles(
    val DocumentsFilesType : Int,
    val DocumentsFilesName  : String
) : Parcelable {
    /**
     * The read order must match writeToParcel; a null name string fails at the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(DocumentsFilesType)
        parcel.writeString(DocumentsFilesName)
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsultantDocumentsFiles> {
        override fun createFromParcel(parcel: Parcel): ConsultantDocumentsFiles {
            return ConsultantDocumentsFiles(parcel)
        }

        override fun newArray(size: Int): Array<ConsultantDocumentsFiles?> {
            return arrayOfNulls(size)
        }
    }
}
