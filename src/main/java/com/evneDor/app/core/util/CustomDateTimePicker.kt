/*
 * NumberPicker subclass that restyles its text field as children are attached. Each addView
 * overload first lets NumberPicker attach the child, then passes it to styleEditText, which
 * changes only EditText children. pickerTypeface is read at attach time, so a change afterwards
 * does not reach fields that are already attached. A private helper can swap the selection divider
 * for a plain colour drawable by writing NumberPicker's private field through reflection.
 */
package com.evneDor.app.core.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker

class CustomDateTimePicker(context: Context, attrs: AttributeSet) : NumberPicker(context, attrs) {
    var pickerTypeface: Typeface? = null
    internal var context: Context = context

    // Applies the picker's typeface and text size to its input field and blocks editing focus
    private fun styleEditText(view: View?) {
        if (view is EditText) {
            view.typeface = pickerTypeface
            // The float overload of setTextSize takes sp units, so this is 25sp.
            view.textSize = 25f
            // Set on the picker itself, so the input field cannot take focus.
            descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        }
    }

    override fun addView(child: View) {
        super.addView(child)
        styleEditText(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        styleEditText(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        styleEditText(child)
    }

    // Replaces the picker's selection divider drawable through reflection
    private fun setDividerColor(picker: NumberPicker?, color: Int) {
        // Searches NumberPicker's own declared fields rather than this subclass's, because the
        // divider field is declared on the parent class.
        val pickerFields = NumberPicker::class.java.declaredFields
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDivider") {
                // The field is private, so access checks are switched off before writing it.
                pf.isAccessible = true
                try {
                    pf[picker] = ColorDrawable(color)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                // Stops at the first field with that name, whether or not the write succeeded;
                // errors are only printed.
                break
            }
        }
    }
}
