/*
 * Rebuilds a Rate by reading a flag and, if it is nonzero, an int for Count, then a flag and a
 * float for Average.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable

class RateCreator : Parcelable.Creator<Rate> {
    override fun createFromParcel(parcel: Parcel): Rate {
        return Rate(
            if(parcel.readInt() != 0){ parcel.readInt() }else null,
            if(parcel.readInt() != 0){ parcel.readFloat() }else null)
    }

    override fun newArray(size: Int): Array<Rate?> {
        return arrayOfNulls(size)
    }
}
