/*
 * Builds an alert dialog around the gender layout and reports each selection through the callback.
 * create inflates the layout, renumbers the two radio buttons to 1 and 2, and only then attaches a
 * GenderCheckedListener, so the listener reads the new ids. The inflated view is kept in
 * dialogView and is replaced on each create call.
 */
package app.features.register

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.evneDor.app.R

class GenderDialog {
    var dialogView:View? = null
    fun create(context: Context,callback: (gender:Int) -> Unit):AlertDialog{
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null root because the dialog, not a parent view, hosts the layout.
        dialogView = (inflater.inflate(R.layout.dialog_gender, null))
        
        // the button ids double as the gender codes passed to the callback
        val radioGroup = dialogView?.findViewById<RadioGroup>(R.id.radio)
        val radioMale = dialogView?.findViewById<RadioButton>(R.id.radioMale)?.apply { id=1 }
        val radioFemale = dialogView?.findViewById<RadioButton>(R.id.radioFemale)?.apply { id=2 }
        // The !! is only reached when radioGroup is non-null, because the safe call skips the
        // whole expression otherwise.
        radioGroup?.setOnCheckedChangeListener(GenderCheckedListener(callback, radioGroup!!))
        
        
        builder.setView(dialogView)
        return builder.create()
    }



}
