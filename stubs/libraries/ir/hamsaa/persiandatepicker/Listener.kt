// Stand-in for ir.hamsaa.persiandatepicker.Listener (Persian Date Picker Dialog library, not served by
// Maven Central): the callbacks EditUserProfileFragment implements.
package ir.hamsaa.persiandatepicker

import ir.hamsaa.persiandatepicker.util.PersianCalendar

interface Listener {
    fun onDateSelected(persianCalendar: PersianCalendar)
    fun onDismissed()
}
