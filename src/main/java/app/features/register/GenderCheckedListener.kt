/*
 * Reports a radio selection by passing the group's checked button id to the callback; inside
 * GenderDialog that id is 1 or 2.
 */
package app.features.register

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

class GenderCheckedListener(private val callback: (gender:Int) -> Unit,private val radioGroup: RadioGroup) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, id: Int) {
        val checkedRadioButton = group.findViewById<View>(id) as RadioButton
        val gender = radioGroup.checkedRadioButtonId
        callback(gender)
    }
}
