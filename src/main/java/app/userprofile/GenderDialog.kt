/*
 * Builds an AlertDialog with a two-button radio group for choosing a gender and reports each
 * selection to a callback. create inflates the layout and keeps it in view. It then renumbers the
 * buttons and attaches GenderCheckListener before building the dialog.
 */
package app.userprofile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.evneDor.app.R

class GenderDialog {
    /**
     * Holds the layout from the latest create call; each call replaces it.
     */
    var view: View? = null
    fun create(context: Context, callback: (String) -> Unit): AlertDialog {
        val builder = AlertDialog.Builder(context)
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(R.layout.dialog_gender, null)
        val rg = view?.findViewById<RadioGroup>(R.id.radio)
        val rbMale = view?.findViewById<RadioButton>(R.id.radioMale)
        val rbFemale = view?.findViewById<RadioButton>(R.id.radioFemale)
        // These ids equal Gender.value (MAN 1, WOMAN 2).
        rbFemale?.setId(2)
        rbMale?.setId(1)

        rg?.setOnCheckedChangeListener(GenderCheckListener(callback))

        builder.setView(view)
        return builder.create()

    }

    class GenderCheckListener(private val callback: (String) -> Unit) :
        RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            // Finds the checked button inside the group and passes its label text to the callback,
            // not its numeric id.
            val rb = group.findViewById<View>(checkedId) as RadioButton
            callback.invoke(rb.text.toString())
        }
    }


}
