/*
 * Builds an AlertDialog from a custom two-button layout and forwards button clicks to a
 * ConfirmCallback. Passing null for a button's text hides that button's container. The inflated
 * view is stored in the public view property and replaced on every createDialog call.
 */
package app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import com.evneDor.app.R

class ConfirmDialog {

    /**
     * Holds the view inflated by the latest createDialog call; it is null before the first call.
     */
    var view: View? = null

    fun createDialog(
        context: Context,
        positiveText: String? = context.resources.getString(R.string.yes),
        negativeText: String? = context.resources.getString(R.string.no),
        callback: ConfirmCallback
    ): AlertDialog {

        val builder = AlertDialog.Builder(context)
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated with a null parent because setView attaches it to the dialog later.
        view = inflater.inflate(R.layout.dialog_simple, null)

        if (positiveText == null) view?.findViewById<RelativeLayout>(R.id.relPositive)?.visibility =
            View.GONE
        if (negativeText == null) view?.findViewById<RelativeLayout>(R.id.relNegative)?.visibility =
            View.GONE

        // Listeners are attached even to hidden buttons, which is harmless because a GONE view
        // gets no clicks.
        view?.findViewById<RelativeLayout>(R.id.relNegative)
            ?.setOnClickListener(NegativeClickListener(callback))
        view?.findViewById<RelativeLayout>(R.id.relPositive)
            ?.setOnClickListener(PositiveClickListener(callback))
        builder.setView(view)
        // Returned without being shown. The click listeners only call the callback and never
        // dismiss the dialog themselves.
        return builder.create()
    }


    class PositiveClickListener(private val callback: ConfirmCallback) : View.OnClickListener {
        override fun onClick(v: View) {
            callback.onPositive()
        }
    }

    class NegativeClickListener(private val callback: ConfirmCallback) : View.OnClickListener {
        override fun onClick(v: View) {
            callback.onNegative()
        }
    }

}
