package com.evneDor.app.features.consultantsScreen

import androidx.annotation.Keep

/**
 * Sort options of the filter screen: string is the label shown, boolean marks the selected one,
 * and the constant's name is what the request sends.
 */
@Keep
enum class SortEnum(val string: String, var boolean: Boolean = false) {
    MenToWomen("آقایان به بانوان"),
    WomenToMen("بانوان به آقایان"),
    MostRate("بیشترین امتیاز")
}
