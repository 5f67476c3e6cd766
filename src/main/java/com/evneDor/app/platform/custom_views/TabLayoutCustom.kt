/*
 * A horizontal strip of tabs, built from a list of titles and kept in step with a ViewPager2.
 * setupTabs clears the strip, inflates one tab per title with an equal share of the screen width,
 * and highlights the tab at selectedIndex. Clicking a tab sets the pager's current page. A
 * page-change callback registered on the pager then restyles every tab so that only the selected
 * position is highlighted. Calling setupTabs again rebuilds the tabs and registers one more
 * callback on the same pager.
 */
package com.evneDor.app.platform.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.evneDor.app.R

class TabLayoutCustom : LinearLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setupTabs(viewPager: ViewPager2, selectedIndex: Int = 0, titleList: List<String>) {
        // Clearing first keeps child index i equal to title index i, which the page callback
        // relies on when it maps a position through getChildAt.
        removeAllViews()

        for (i in titleList.indices) {
            // The tab is inflated with a null parent, so the root's layout attributes are dropped
            // and the params set below take their place.
            val view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null)
            val tabLayout = view.findViewById<RelativeLayout>(R.id.tabRel)
            val tabText = view.findViewById<TextView>(R.id.tabTxt)
            tabLayout.setOnClickListener(TabClickListener(viewPager, i))
            // Each tab gets the full screen width divided by the number of titles, not this view's
            // own width: a 1080px screen with 3 titles gives 360px per tab. An empty list skips
            // the loop, so this division never runs with zero.
            val width = resources.displayMetrics.widthPixels / titleList.size
            if (i == selectedIndex) {
                tabLayout.setBackgroundResource(R.drawable.rectangle_with_stroke_primary_color)
                tabText.setTextColor(context.resources.getColor(android.R.color.white))
                tabText.text = titleList[i]
            } else {
                tabLayout.setBackgroundResource(R.drawable.rectangle_with_gray_border_with_transparent_stroke)
                tabText.text = titleList[i]
                tabText.setTextColor(context.resources.getColor(R.color.colorGray80))
            }
            val layoutParams = RelativeLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
            view.layoutParams = layoutParams

            addView(view)
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val size = titleList.size
                // Where an index has no child, getChildAt returns null and the safe calls make
                // that step do nothing.
                for (index in 0..size) {
                    val v = getChildAt(index)
                    try {
                        val tabLay = v?.findViewById<RelativeLayout>(R.id.tabRel)
                        val txtT = v?.findViewById<TextView>(R.id.tabTxt)
                        // This uses the same styling as setupTabs: a primary-stroke background
                        // with white text for the selected tab, and a gray-bordered background
                        // with gray text for the others.
                        if (index == position) {
                            tabLay?.setBackgroundResource(R.drawable.rectangle_with_stroke_primary_color)
                            txtT?.setTextColor(context.resources.getColor(android.R.color.white))
                        } else {
                            tabLay?.setBackgroundResource(R.drawable.rectangle_with_gray_border_with_transparent_stroke)
                            txtT?.setTextColor(context.resources.getColor(R.color.colorGray80))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Each listener captures the pager and its own tab index. A click only changes the pager's
     * page, and the visual update arrives through the onPageSelected callback.
     */
    class TabClickListener(private val pager: ViewPager2, private val position: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            pager.currentItem = position
        }
    }
}
