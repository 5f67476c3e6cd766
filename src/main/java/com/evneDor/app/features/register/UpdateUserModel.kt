/*
 * Carries nullable profile fields; @Keep stops shrinking tools from removing or renaming them.
 */
package com.evneDor.app.features.register

import androidx.annotation.Keep

@Keep
data class UpdateUserModel(
    val Name: String?,
    val Email: String?,
    var PhoneNumber: String?,
    var Avatar: String?,
    var BirthDay: String?,
    val Family: String?,
    var Gender: String?,
    var ReferenceCode: String?
)
