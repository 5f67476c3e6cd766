/*
 * Reads the Gregorian year, month and day of the instant in the default time zone. It turns that
 * date into a running day count, then takes off year cycles, single years and months to reach the
 * Jalali date.
 */
package app.ui.dialog

import java.util.Calendar

/**
 * Turns a Unix time in seconds into an Iranian (Jalali) calendar date, "yyyy/MM/dd".
 */
class DateConverter {

    fun getIranianWithUnix(unix: String): String {
        // Calendar.getInstance uses the default zone, so one instant can give different dates in
        // different zones. toLong throws NumberFormatException on non-numeric text.
        val calendar = Calendar.getInstance().apply { timeInMillis = unix.toLong() * 1000 }
        val gy = calendar.get(Calendar.YEAR)
        val gm = calendar.get(Calendar.MONTH) + 1
        val gd = calendar.get(Calendar.DAY_OF_MONTH)
        val monthDays = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
        val gy2 = if (gm > 2) gy + 1 else gy
        var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + monthDays[gm - 1]
        var jy = -1595 + 33 * (days / 12053)
        days %= 12053
        jy += 4 * (days / 1461)
        days %= 1461
        if (days > 365) {
            jy += (days - 1) / 365
            days = (days - 1) % 365
        }
        // Days below 186 fall in months 1 to 6, of 31 days each; the rest fall in 30-day months
        // from 7. Example: 1616310000 in Tehran is 2021-03-21, days becomes 1093902, and the steps
        // leave jy 1400 with days 0, giving 1400/01/01.
        val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
        val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
        return String.format("%04d/%02d/%02d", jy, jm, jd)
    }
}
