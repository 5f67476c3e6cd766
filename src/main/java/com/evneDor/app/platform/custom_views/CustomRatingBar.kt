/*
 * A RatingBar fixed to five stars with half-star steps, with one layer of its progress drawable
 * tinted in the accent color. Setup runs from every constructor and casts progressDrawable to
 * LayerDrawable, so the drawable in use must be a layer list with at least three layers.
 */
package com.evneDor.app.platform.custom_views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import com.evneDor.app.R

class CustomRatingBar : RatingBar {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }


    private fun initView() {
        stepSize = 0.5f
        numStars = 5

        val stars = progressDrawable as LayerDrawable
        // Layer index 2 is tinted with SRC_ATOP, which colors only that layer's opaque pixels and
        // leaves the other layers unchanged.
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)

    }
}
