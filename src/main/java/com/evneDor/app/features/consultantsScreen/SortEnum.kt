/*
 * The constants' names are sent, and @Keep stops shrinking from renaming them. selected lives on
 * the shared constants, so every reader in the process sees the same choice.
 */
package com.evneDor.app.features.consultantsScreen

import androidx.annotation.Keep

/**
 * Sort options of the filter screen: title is the label shown, selected marks the chosen one,
 * and the constant's name is what the request sends.
 */
@Keep
enum class SortEnum(val title: String, var selected: Boolean = false) {
    MenToWomen("آقایان به بانوان"),
    WomenToMen("بانوان به آقایان"),
    MostRate("بیشترین امتیاز")
}
