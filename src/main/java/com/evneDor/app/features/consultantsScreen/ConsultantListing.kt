/*
 * Pairs a Result list of consultants with an integer totalCount.
 */
package com.evneDor.app.features.consultantsScreen

import androidx.annotation.Keep

@Keep
data class ConsultantListing(
    val Result: List<ConsultantModel>,
    val totalCount: Int
)
