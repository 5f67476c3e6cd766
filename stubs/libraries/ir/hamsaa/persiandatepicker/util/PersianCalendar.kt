// Stand-in for ir.hamsaa.persiandatepicker.util.PersianCalendar (Persian Date Picker Dialog library, not
// served by Maven Central): a GregorianCalendar that also gives its date in the Persian (Jalali) calendar.
package ir.hamsaa.persiandatepicker.util

import java.util.GregorianCalendar

class PersianCalendar : GregorianCalendar() {
    private val monthNames = arrayOf("فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند")

    private fun persian(): IntArray {
        val gy = get(YEAR); val gm = get(MONTH) + 1
        val gy2 = if (gm > 2) gy + 1 else gy
        var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + get(DAY_OF_MONTH) +
            intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)[gm - 1]
        var jy = -1595 + 33 * (days / 12053); days %= 12053
        jy += 4 * (days / 1461); days %= 1461
        if (days > 365) { jy += (days - 1) / 365; days = (days - 1) % 365 }
        return if (days < 186) intArrayOf(jy, 1 + days / 31, 1 + days % 31) else intArrayOf(jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30)
    }

    fun getPersianYear(): Int = persian()[0]
    fun getPersianMonth(): Int = persian()[1]
    fun getPersianMonthName(): String = monthNames[getPersianMonth() - 1]
    fun getPersianDay(): Int = persian()[2]

    /** Sets this calendar to the start of the given Persian day (month 1..12). */
    fun setPersianDate(jy: Int, jm: Int, jd: Int) {
        val jy2 = jy + 1595
        var days = -355668 + 365 * jy2 + (jy2 / 33) * 8 + ((jy2 % 33) + 3) / 4 + jd + if (jm < 7) (jm - 1) * 31 else (jm - 7) * 30 + 186
        var gy = 400 * (days / 146097); days %= 146097
        if (days > 36524) { days--; gy += 100 * (days / 36524); days %= 36524; if (days >= 365) days++ }
        gy += 4 * (days / 1461); days %= 1461
        if (days > 365) { gy += (days - 1) / 365; days = (days - 1) % 365 }
        var gd = days + 1
        val monthDays = intArrayOf(0, 31, if ((gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
        var gm = 0
        while (gm < 13 && gd > monthDays[gm]) { gd -= monthDays[gm]; gm++ }
        clear()
        set(gy, gm - 1, gd)
    }
}
