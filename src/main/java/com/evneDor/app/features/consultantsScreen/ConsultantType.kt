/*
 * Consultant type with an id, a name and a select flag that is false by default.
 */
package com.evneDor.app.features.consultantsScreen

import androidx.annotation.Keep

@Keep
data class ConsultantType(
    val id:Long,
    val name:String,
    var select:Boolean = false
)
