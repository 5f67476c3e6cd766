/*
 * Packs a list of integers and one integer into an Android Parcel and rebuilds them. writeToParcel
 * writes the list size, then each element, then StateDay, and Creator reads them back in that same
 * order, so the two sides must change together.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class ConsultantGetDate(val Weeks: List<Int>, val StateDay:Int)
    :Parcelable{
    companion object {
        @JvmField val CREATOR = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
       parcel.writeInt(Weeks.size)

        for (i in Weeks) parcel.writeInt(i)

        parcel.writeInt(StateDay)
    }

    class Creator : Parcelable.Creator<ConsultantGetDate> {
        override fun createFromParcel(inParcel: Parcel): ConsultantGetDate {
            val listSize:Int = inParcel.readInt()
            // A negative size read from the parcel makes this ArrayList constructor throw before
            // any element is read.
            val weeks = ArrayList<Int> (listSize)
            var i: Int = listSize



            // Counts down from the stored size. For example, size 3 reads three ints and then
            // StateDay, while size 0 skips the loop and reads StateDay at once.
            while (i != 0) {
                weeks.add(inParcel.readInt())
                i--
            }

           val stateDay :Int = inParcel.readInt()

            return ConsultantGetDate(weeks, stateDay)
        }

        override fun newArray(size: Int): Array<ConsultantGetDate?> {
            return arrayOfNulls(size)
        }


    }

    override fun describeContents(): Int {
     return 0
    }

}
