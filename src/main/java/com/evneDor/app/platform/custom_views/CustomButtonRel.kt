/*
 * A RelativeLayout that inflates a layout holding a progress bar and a text label into itself, and
 * lets callers switch it between a ready state and a loading state. Each constructor inflates the
 * same layout. updateButton then looks up the bar and the label inside the inflated view on every
 * call and sets the text, background and enabled state together.
 */
package com.evneDor.app.platform.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.evneDor.app.R

class CustomButtonRel : RelativeLayout {

    private var inflater: LayoutInflater? = null
    /**
     * With attachToRoot set to true, inflate returns this layout itself, so findViewById on it
     * searches the inflated children.
     */
    var view: View? = null

    constructor(context: Context) : super(context) {
        inflater = LayoutInflater.from(context)
        view = inflater?.inflate(R.layout.custom_button_rell, this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflater = LayoutInflater.from(context)
        view = inflater?.inflate(R.layout.custom_button_rell, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflater = LayoutInflater.from(context)
        view = inflater?.inflate(R.layout.custom_button_rell, this, true)
    }

    fun updateButton(
        buttonTxt: String, loading: Boolean = false
        , backgroundRes: Int = R.drawable.rectangle_sroke_primary_color_with_corner
    ) {
        // Enabling first and disabling only in the loading branch means every call fully resets
        // the state: updateButton("Send") after updateButton("Send", true) hides the bar and
        // accepts clicks again.
        this.isEnabled = true
        this.setBackgroundResource(backgroundRes)
        val prg = view?.findViewById<ProgressBar>(R.id.progressCustomButtonRell)
        prg?.visibility = View.GONE
        val txt = view?.findViewById<TextView>(R.id.txtCustomButtonRell)
        if (loading) {
            prg?.visibility = View.VISIBLE
            this.isEnabled = false
        }
        txt?.text = buttonTxt
    }
}
