/*
 * Filter and paging fields for a consultant list request, where page size and page index are
 * nullable strings.
 */
package com.evneDor.app.features.consultantsScreen

import androidx.annotation.Keep

@Keep
data class ConsultantListRequestDto (
    var name: String?,
    var State: Int?,
    val ConsultantType: String,
    val Category: List<Int>?,
    val TypeItem: String,
    val PageSize: String?,
    val PageIndex: String?
)
