/*
 * Builds a non-clickable Material chip with a fixed look: its style's text appearance, a
 * colorBackground fill, a 1 dp red stroke, a 30 dp minimum width and no padding. All three
 * constructors run the same setup after their own super call, so a style change must go into each
 * of them. A lazily built map caches findViewById results until clearViewCache empties it.
 */
package app.ui.chip

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.evneDor.app.R

class ChipView : Chip {

    /**
     * Inflater instance
     */
    private lateinit var inflater: LayoutInflater
    private var viewCache:HashMap<Int, View?>? = null

    constructor(context: Context) : super(context) {
        try {
            // If setTextAppearance is missing at runtime, the error is printed and setup goes on
            // with the chip's default text style.
            setTextAppearance(R.style.chipTextAppearance)
        }catch (e:NoSuchMethodError){
            e.printStackTrace()
        }
        isClickable=false
        // States and colors are paired by index, and every index here maps to the same color, so
        // the fill and the stroke look the same in any state.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_pressed))

        val colors = intArrayOf(ContextCompat.getColor(context, R.color.colorBackground), ContextCompat.getColor(context, R.color.colorBackground), ContextCompat.getColor(context, R.color.colorBackground), ContextCompat.getColor(context, R.color.colorBackground))
        val myList=ColorStateList(states, colors)
        val myStrokeColor=ColorStateList(states, intArrayOf(Color.RED,Color.RED,Color.RED,Color.RED))
        chipBackgroundColor = myList
        chipStrokeColor=myStrokeColor
        // Converts 1 dp to pixels, so at density 3.0 the stroke is 3 px.
        chipStrokeWidth=resources.displayMetrics.density*1
        // 30 dp in pixels, rounded: density 2.75 gives 82.5, which rounds to 83 px.
        minWidth=Math.round(30* resources.displayMetrics.density)
        setPadding(0,0,0,0)
        inflater = LayoutInflater.from(context)
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is dropped. 5 dp in pixels, for example 10 px at density 2.0,
        // is passed as the height spec and carries no mode bits.
        super.onMeasure(
                widthMeasureSpec, Math.round(5* resources.displayMetrics.density))

    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        try {
            setTextAppearance(R.style.chipTextAppearance)
        }catch (e:NoSuchMethodError){
            e.printStackTrace()
        }
        isClickable=false
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_pressed))

        val colors = intArrayOf(ContextCompat.getColor(context, R.color.colorBackground), ContextCompat.getColor(context, R.color.colorBackground), ContextCompat.getColor(context, R.color.colorBackground), ContextCompat.getColor(context, R.color.colorBackground))
        val myList=ColorStateList(states, colors)
        val myStrokeColor=ColorStateList(states, intArrayOf(Color.RED,Color.RED,Color.RED,Color.RED))

        chipBackgroundColor = myList
        chipStrokeColor=myStrokeColor
        chipStrokeWidth=resources.displayMetrics.density*1
        minWidth=Math.round(30* resources.displayMetrics.density)
        setPadding(0,0,0,0)

        inflater = LayoutInflater.from(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        try {
            setTextAppearance(R.style.chipTextAppearance)
        }catch (e:NoSuchMethodError){
            e.printStackTrace()
        }
        isClickable=false

        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_pressed))

        val colors = intArrayOf(ContextCompat.getColor(context, R.color.colorBackground), ContextCompat.getColor(context, R.color.colorBackground), ContextCompat.getColor(context, R.color.colorBackground), ContextCompat.getColor(context, R.color.colorBackground))
        val myList=ColorStateList(states, colors)
        val myStrokeColor=ColorStateList(states, intArrayOf(Color.RED,Color.RED,Color.RED,Color.RED))

        chipBackgroundColor = myList
        chipStrokeColor=myStrokeColor
        chipStrokeWidth=resources.displayMetrics.density*1
        minWidth=Math.round(30* resources.displayMetrics.density)
        setPadding(0,0,0,0)
        inflater = LayoutInflater.from(context)
    }

    /**
     * Returns the view for id and calls findViewById only on a miss. A null result is stored, but
     * a null entry reads as a miss, so it is looked up again on the next call.
     */
    fun findCachedView(id:Int):View?
    {
        if(viewCache==null)
            viewCache=HashMap()

        var view=viewCache!![id]
        if(view==null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Empties the cache but keeps the map, so a later findCachedView queries each id again.
     */
    fun clearViewCache()
    {
        viewCache?.clear()
    }
    var view: View? = null
}
