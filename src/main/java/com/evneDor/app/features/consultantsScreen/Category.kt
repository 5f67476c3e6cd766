/*
 * Category with a name, an id and a mutable select flag.
 */
package com.evneDor.app.features.consultantsScreen

import androidx.annotation.Keep

@Keep
data class Category(
    val Name: String,
    val Id: Int,
    var select:Boolean = false
) {
    /**
     * JvmName gives the getters name() and id(), so they don't clash with getName() and getId()
     * from Name and Id.
     */
    @get:JvmName("name") val name get() = Name
    @get:JvmName("id") val id get() = Id
}
