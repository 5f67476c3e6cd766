/*
 * Enumerates the two values InPerson and Phone, which @Keep preserves through code shrinking.
 */
package com.evneDor.app.features.consultantProfile

import androidx.annotation.Keep

@Keep
enum class ProductSkuType {
InPerson,
Phone
}
