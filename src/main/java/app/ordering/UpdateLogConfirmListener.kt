package app.ordering

import android.view.View

/**
 * Tells the caller the update log was confirmed, with no result.
 */
class UpdateLogConfirmListener(private val callback: () -> Unit): View.OnClickListener  {
    override fun onClick(view: View) {
        callback()
    }

}
