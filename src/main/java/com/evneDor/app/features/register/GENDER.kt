/*
 * Two gender values, each carrying its Persian label as a string.
 */
package com.evneDor.app.features.register

import androidx.annotation.Keep

@Keep
enum class GENDER(val gender: String) {
    MAN("مرد"),
    WOMAN("زن")
}
