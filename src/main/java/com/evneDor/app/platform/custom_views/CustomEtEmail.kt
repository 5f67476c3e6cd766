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
        inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        hint = resources.getString(R.string.email)

        gravity = Gravity.RIGHT
    }

    /**
     * The empty check uses trimmed text but the pattern runs on the raw text, so leading or
     * trailing spaces fail the format check.
     */
    fun validateEmail(): Boolean {
        // Android's built-in address regex; matches() requires the whole string to fit it, not
        // just a part.
        val pattern: Pattern = Patterns.EMAIL_ADDRESS
        var res = false
        when {
            getEmail().isEmpty() -> error = resources.getString(R.string.enter_email)
            !pattern.matcher(text.toString()).matches() -> error =
                resources.getString(R.string.email_bad_format)
            else -> res = true
        }

        return res
    }


    fun getEmail(): String {
        return text?.trim().toString()
    }
}
