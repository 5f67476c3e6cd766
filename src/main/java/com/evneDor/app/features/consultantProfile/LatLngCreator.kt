/*
 * Rebuilds a LatLng by reading a flag for Lat and, only when it is nonzero, a double, then doing
 * the same for Lng.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable

class LatLngCreator : Parcelable.Creator<LatLng> {
    override fun createFromParcel(parcel: Parcel): LatLng {
        return LatLng(
            if(parcel.readInt() != 0){ parcel.readDouble() }else null,
            if(parcel.readInt() != 0){ parcel.readDouble() }else null
            )
    }

    override fun newArray(size: Int): Array<LatLng?> {
        return arrayOfNulls(size)
    }
}
