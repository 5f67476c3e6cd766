/*
 * Formats whole numbers with a comma every three digits. Locale.US fixes the separator and the
 * digits, whatever the device language.
 */
package app.util

import java.util.Locale

object NumberFormatUtils {
    /**
     * 1500000 -> "1,500,000".
     */
    fun addThousandsSeparators(value: Number): String = String.format(Locale.US, "%,d", value.toLong())

    /**
     * A price given as text; text that is not a whole number is returned as it is.
     */
    fun formatPrice(price: String): String = price.toLongOrNull()?.let { addThousandsSeparators(it) } ?: price
}
