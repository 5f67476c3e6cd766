/*
 * Carries a product SKU's price, minutes, ids, title and name through Android parcels.
 * writeToParcel and ProductSkuDtoCreator must agree on the same fixed field order.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ProductSkuDto(
    val Price: String,
    val Minutes: Int,
    val Id: Long,
    val ProductSkuKey: Long,
    val Title:String,
    val Name:String
): Parcelable{
    /**
     * These getters give Java callers lowercase names; ProductSkuKey has no such getter.
     */
    @get:JvmName("price") val price get() = Price
    @get:JvmName("minutes") val minutes get() = Minutes
    @get:JvmName("id") val id get() = Id
    @get:JvmName("title") val title get() = Title
    @get:JvmName("name") val name get() = Name
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The order is Price, Minutes, Id, ProductSkuKey, Title, Name. No null flags are written,
        // so the reader expects every string to be present.
        parcel.writeString(Price)
        parcel.writeInt(Minutes)
        parcel.writeLong(Id)
        parcel.writeLong(ProductSkuKey)
        parcel.writeString(Title)
        parcel.writeString(Name)

    }
    companion object{
        @JvmField val CREATOR: Parcelable.Creator<ProductSkuDto> = ProductSkuDtoCreator()
    }

}
