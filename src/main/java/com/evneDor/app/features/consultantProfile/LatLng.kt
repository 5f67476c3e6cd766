/*
 * Makes an optional latitude and longitude pair parcelable. Each nullable field is written as a
 * presence flag followed by its value, and LatLngCreator reads them back in the same order.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LatLng (
    val Lat: Double?,
    val Lng: Double?): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A flag of 1 comes before a present value, and a lone 0 marks null. For example, Lat=null
        // and Lng=2.5 writes 0, then 1 and 2.5.
        if(Lat!=null){
            parcel.writeInt(1)
            parcel.writeDouble(Lat)
        }else{
            parcel.writeInt(0)
        }
        if(Lng!=null){
            parcel.writeInt(1)
            parcel.writeDouble(Lng)
        }else{
            parcel.writeInt(0)
        }

    }

    companion object{
        @JvmField val CREATOR: Parcelable.Creator<LatLng> = LatLngCreator()
    }

}
