/*
 * A password field that, in every constructor, sets up masked single-line text input with 14sp
 * text, right gravity, a transparent background and a hint. validatePassword checks the trimmed
 * value from getPassword and sets an error on the field for empty or too-short input.
 */
package com.evneDor.app.platform.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import com.google.android.material.textfield.TextInputEditText
import com.evneDor.app.R

class CustomEtPassword : TextInputEditText {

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
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // Setting the transformation method explicitly masks the typed characters as dots.
        transformationMethod = PasswordTransformationMethod()
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        gravity = Gravity.RIGHT
        hint = context.resources.getString(R.string.password)
    }

    fun validatePassword(): Boolean {
        var res = false
        when {
            getPassword().isEmpty() -> error = resources.getString(R.string.enter_password)
            // The minimum length is 4 after trimming: "abc" fails and "abcd" passes. Surrounding
            // spaces do not count, so " abc " also fails.
            getPassword().length < 4 -> error = resources.getString(R.string.pass_lenght_error)
            else -> res = true
        }

        return res
    }


    /**
     * The value is trimmed, so leading or trailing spaces in a password are dropped from what
     * callers receive.
     */
    fun getPassword(): String {
        return text?.trim().toString()
    }
}
