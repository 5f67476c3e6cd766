/*
 * Reads a ProductSkuDto back in exactly the order writeToParcel wrote it.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable

class ProductSkuDtoCreator  : Parcelable.Creator<ProductSkuDto> {
    override fun createFromParcel(parcel: Parcel): ProductSkuDto {
        // Each string must be non-null in the parcel or the cast to String throws. The first long
        // is Id and the second is ProductSkuKey.
        return ProductSkuDto(
            parcel.readString() as String,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString() as String,
            parcel.readString() as String
            )
    }

    override fun newArray(size: Int): Array<ProductSkuDto?> {
        return  arrayOfNulls<ProductSkuDto>(size)
    }
}
