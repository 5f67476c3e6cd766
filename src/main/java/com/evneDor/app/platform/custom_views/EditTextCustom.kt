/*
 * An open base text field that sets a transparent background and right gravity from each
 * constructor, and exposes getInputText, which subclasses may override.
 */
package com.evneDor.app.platform.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.google.android.material.textfield.TextInputEditText

open class EditTextCustom : TextInputEditText {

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
        gravity = Gravity.RIGHT
    }

    /**
     * Returns a trimmed copy of the text without changing the field, so "  abc " reads as "abc"
     * while the field still shows the spaces.
     */
    open fun getInputText(): String {
        return text?.trim().toString()
    }
}
