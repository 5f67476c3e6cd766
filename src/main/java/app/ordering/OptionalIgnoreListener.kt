/*
 * Click listener that reports false to its callback when the optional update is ignored.
 */
package app.ordering

import android.view.View

class OptionalIgnoreListener(private val callback: (result: Boolean) -> Unit): View.OnClickListener {

    override fun onClick(view: View) {
        callback(false)
    }
}
