/*
 * Click listener that reports true to its callback when the optional update is accepted.
 */
package app.ordering

import android.view.View

class OptionalAcceptListener(private val callback: (result: Boolean) -> Unit): View.OnClickListener  {

    override fun onClick(view: View) {
        callback(true)
    }

}
