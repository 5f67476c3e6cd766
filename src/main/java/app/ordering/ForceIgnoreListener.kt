/*
 * Click listener that reports false to its callback when force update is ignored.
 */
package app.ordering

import android.view.View

class ForceIgnoreListener(private val callback: (result: Boolean) -> Unit): View.OnClickListener {
    override fun onClick(view: View) {
        callback(false)
    }
}
