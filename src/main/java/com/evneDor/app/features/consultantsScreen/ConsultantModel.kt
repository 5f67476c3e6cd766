/*
 * Consultant data with nullable ids, names, rating and avatar, a nested Rate, and product SKUs;
 * only IsOnline and ProductSku are non-null.
 */
package com.evneDor.app.features.consultantsScreen

import androidx.annotation.Keep
import com.evneDor.app.features.consultantProfile.Rate

@Keep
data class ConsultantModel(
    val IdNumber: Long?,
    val Id: Long?,
    val FirstName: String?,
    val LastName: String?,
    val FullName: String?,
    val jobTitle: String?,
    val rate: Float?,
    val votedPeopleNumber: Int?,
    val Avatar: String?,
    val IsOnline: Boolean,
    val Rate: Rate?,
    val ProductSku: List<ProductSkuDto>
) {
    companion object{
        /**
         * Builds a placeholder with zero ids, empty strings, offline status, Rate(0, 0.0f) and no
         * SKUs, so no nullable field is null.
         */
        fun createEmpty(): ConsultantModel {
            return ConsultantModel(0L, 0L, "", "", "","", rate = 0.0f, votedPeopleNumber = 0,"",false,
                Rate = Rate(0,0.0f), ProductSku = listOf())
        }
    }
}
