/*
 * A text field for phone numbers that configures itself in every constructor: a phone keyboard,
 * one line, input capped at 11 characters, 14sp text, right gravity and a transparent background.
 * A text watcher flags an error while the user types if the text is longer than three characters
 * and does not start with "09". validatePhoneNumber does the submit-time checks on the trimmed
 * text returned by getPhoneNumber.
 */
package com.evneDor.app.platform.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import com.google.android.material.textfield.TextInputEditText
import com.evneDor.app.R

class CustomETPhoneNumber : TextInputEditText {

    constructor(ctx: Context) : super(ctx) {
        initView()
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView()
    }

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        initView()
    }


    @SuppressLint("RtlHardcoded")
    private fun initView() {
        setBackgroundResource(android.R.color.transparent)
        maxLines = 1
        inputType = InputType.TYPE_CLASS_PHONE
        // Assigning filters replaces any filters set earlier, such as from XML. Characters past 11
        // are rejected, so the length check in validatePhoneNumber can only fail for shorter
        // input.
        val fArray = arrayOfNulls<InputFilter>(1)
        fArray[0] = InputFilter.LengthFilter(11)
        filters = fArray
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        hint = resources.getString(R.string.phoneNumber)
        gravity = Gravity.RIGHT

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The check waits for a fourth character, so partial input like "0" or "09" is not
                // flagged: "0912" passes, while "9123" sets the error. This watcher only ever sets
                // the error.
                if (s?.length!! > 3) {
                    if (!s.startsWith("09"))
                        error = resources.getString(R.string.invalid_phone_number)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Returns true only when the trimmed text has at least 11 characters. Empty input is checked
     * first so it gets its own message instead of the length message. The "09" prefix is not
     * checked here.
     */
    fun validatePhoneNumber(): Boolean {
        var res = false
        when {
            getPhoneNumber().isEmpty() -> error = resources.getString(R.string.enter_phone_number)
            getPhoneNumber().length < 11 -> error = resources.getString(R.string.phone_digit_error)
            else -> res = true
        }

        return res
    }


    fun getPhoneNumber(): String {
        return text?.trim().toString()
    }
}
