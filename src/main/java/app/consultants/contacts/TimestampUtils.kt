/*
 * Parses a minute-precision date-time string in the default time zone and returns its epoch
 * seconds as text.
 */
package app.consultants.contacts

import java.text.SimpleDateFormat

fun toUnixTimestamp(date: String): String {
    val dateFormatter =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
    val d = dateFormatter.parse(date)
    val unixTime = d.time / 1000
    return unixTime.toString()
}
