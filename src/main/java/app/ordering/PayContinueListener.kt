/*
 * Default continue-click listener that always reports BY_BANK, used before any payment radio
 * button is checked.
 */
package app.ordering

import android.view.View
import app.consultant.model.PaymentMethod

class PayContinueListener(private val callback: (result: PaymentMethod) -> Unit): View.OnClickListener {

    override fun onClick(view: View) {
        callback(PaymentMethod.BY_BANK)
    }

}
