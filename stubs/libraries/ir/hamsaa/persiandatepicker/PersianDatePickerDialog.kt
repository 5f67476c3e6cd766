// Stand-in for ir.hamsaa.persiandatepicker.PersianDatePickerDialog (Persian Date Picker Dialog library,
// not served by Maven Central): the builder calls EditUserProfileFragment makes; show() opens a plain
// dialog with year, month and day pickers and hands the chosen Persian date to the listener.
package ir.hamsaa.persiandatepicker

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.NumberPicker
import ir.hamsaa.persiandatepicker.util.PersianCalendar

class PersianDatePickerDialog(private val context: Context?) {
    private var positive = "OK"
    private var negative = "Cancel"
    private var today = "Today"
    private var todayVisible = false
    private var backgroundColor = 0
    private var minYear = 1300
    private var actionTextColor = 0
    private var listener: Listener? = null

    fun setPositiveButtonString(s: String) = apply { positive = s }
    fun setNegativeButton(s: String) = apply { negative = s }
    fun setTodayButton(s: String) = apply { today = s }
    fun setTodayButtonVisible(visible: Boolean) = apply { todayVisible = visible }
    fun setPickerBackgroundColor(color: Int) = apply { backgroundColor = color }
    fun setMinYear(year: Int) = apply { minYear = year }
    fun setActionTextColor(color: Int) = apply { actionTextColor = color }
    fun setListener(l: Listener) = apply { listener = l }

    fun show() {
        val now = PersianCalendar()
        val year = NumberPicker(context).apply { minValue = minYear; maxValue = now.getPersianYear(); value = now.getPersianYear() }
        val day = NumberPicker(context).apply { minValue = 1; maxValue = 31; value = now.getPersianDay() }
        val month = NumberPicker(context).apply {
            minValue = 1; maxValue = 12; value = now.getPersianMonth()
            setOnValueChangedListener { _, _, m -> day.maxValue = if (m <= 6) 31 else 30 }
        }
        day.maxValue = if (month.value <= 6) 31 else 30
        val layout = LinearLayout(context).apply {
            setBackgroundColor(backgroundColor); addView(year); addView(month); addView(day)
        }
        val builder = AlertDialog.Builder(context).setView(layout)
            .setPositiveButton(positive) { _, _ ->
                listener?.onDateSelected(PersianCalendar().apply { setPersianDate(year.value, month.value, day.value) })
            }
            .setNegativeButton(negative, null)
            .setOnDismissListener { listener?.onDismissed() }
        if (todayVisible) builder.setNeutralButton(today) { _, _ -> listener?.onDateSelected(PersianCalendar()) }
        val dialog = builder.show()
        for (b in intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL))
            dialog.getButton(b)?.setTextColor(actionTextColor)
    }
}
