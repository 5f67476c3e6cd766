/*
 * Holds an optional count and average and makes them parcelable. Each nullable field is written as
 * a presence flag and then its value, which RateCreator reads back in the same order.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Rate (val Count:Int?,val Average:Float?) :Parcelable{
    @get:JvmName("count") val count get() = Count
    @get:JvmName("average") val average get() = Average
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // For example, Count=null and Average=4.5 writes 0, then 1 and 4.5.
        if(Count!=null){
            parcel.writeInt(1)
            parcel.writeInt(Count)
        }else{
            parcel.writeInt(0)
        }
        if(Average!=null){
            parcel.writeInt(1)
            parcel.writeFloat(Average)
        }else{
            parcel.writeInt(0)
        }

    }

    companion object{
        @JvmField val CREATOR: Parcelable.Creator<Rate> = RateCreator()
    }

}
