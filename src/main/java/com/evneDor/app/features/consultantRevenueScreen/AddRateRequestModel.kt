/*
 * Holds an integer rate together with a consultant key and an id.
 */
package com.evneDor.app.features.consultantRevenueScreen

import androidx.annotation.Keep

@Keep
data class AddRateRequestModel(
    var Rate: Int,
    var ConsultantKey : Long,
    var Id:Int
)
