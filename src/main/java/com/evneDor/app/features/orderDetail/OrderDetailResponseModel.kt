/*
 * Holds the order detail data: order fields, the nested consultant profile, an optional product
 * SKU, a helper that builds the consultant's display name and a factory for an empty instance.
 * @Keep stops code shrinking from removing or renaming the class and its fields.
 */
package com.evneDor.app.features.orderDetail

import androidx.annotation.Keep
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel
import com.evneDor.app.features.consultantProfile.ProductSkuDto

@Keep
data class OrderDetailResponseModel(
    var OrderId: String,
    var Price: Long?,
    var OrderType: String,
    var UserName: String?,
    var RemainingTime: Int?,
    var Consultant: ConsultantProfileModel,
    var Status: Boolean?,
    var ConsultantId: Long,
    val ProductSku: ProductSkuDto?
) {
    /**
     * Joins first and last name with one space, so an empty first or last name still leaves the
     * separator, e.g. "Ann" and "" give "Ann ".
     */
    fun consultantFullName(): String {
        return Consultant.firstName + " " + Consultant.lastName
    }

    companion object{
        // Empty placeholder order with a default consultant and no product SKU
        fun createDefault(): OrderDetailResponseModel {
            // Nullable Price and RemainingTime get 0 and Status gets false instead of null, so
            // callers see zero values rather than missing ones.
            return OrderDetailResponseModel(
                "",0,"",
                "",0, ConsultantProfileModel.createEmpty(),false,0,
                null
            )
        }
    }

}
