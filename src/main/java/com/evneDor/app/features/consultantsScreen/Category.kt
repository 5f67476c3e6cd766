package com.evneDor.app.features.consultantsScreen

import androidx.annotation.Keep

@Keep
data class Category(
    val Name: String,
    val Id: Int,
    var select:Boolean = false
)
