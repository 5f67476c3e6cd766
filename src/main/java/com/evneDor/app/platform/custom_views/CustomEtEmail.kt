/*
 * An email field that sets itself up in each constructor: an email keyboard, a single line, 14sp
 * text, right gravity and a transparent background. validateEmail reads the value through getEmail
 * and puts an error message on the field for each failing case.
 */
package com.evneDor.app.platform.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import com.google.android.material.textfield.TextInputEditText
import com.evneDor.app.R
import java.util.regex.Pattern

class CustomEtEmail : TextInputEditText {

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
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        hint = resources.getString(R.string.email)

        gravity = Gravity.RIGHT
    }

    /**
     * Both checks use the trimmed text that getEmail returns, so surrounding spaces are ignored.
     */
    fun validateEmail(): Boolean {
        val pattern: Pattern = Patterns.EMAIL_ADDRESS
        var res = false
        when {
            // Empty input gets its own message. Otherwise a non-matching address sets the format
            // message, and either way the method returns false.
            getEmail().isEmpty() -> error = resources.getString(R.string.enter_email)
            !pattern.matcher(getEmail()).matches() -> error =
                resources.getString(R.string.email_bad_format)
            else -> res = true
        }

        return res
    }


    /**
     * Returns a trimmed copy without changing the field's contents, so the field still shows any
     * spaces the user typed.
     */
    fun getEmail(): String {
        return text?.trim().toString()
    }
}
