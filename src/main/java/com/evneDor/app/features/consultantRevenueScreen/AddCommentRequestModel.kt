/*
 * Holds a comment text together with a consultant key and an id.
 */
package com.evneDor.app.features.consultantRevenueScreen

import androidx.annotation.Keep

@Keep
data class AddCommentRequestModel(
    var Comment:String,
    var ConsultantKey: Long,
    var Id: Int

        )
