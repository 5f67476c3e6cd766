/*
 * Reacts to payment radio changes by animating the container's visibility and replacing the
 * continue view's click listener. The most recent choice therefore decides which PaymentMethod the
 * callback receives. Bank hides the container and wallet shows it. Any other check id, including
 * -1 when the group is cleared, changes nothing.
 */
package app.ordering

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import app.consultant.model.PaymentMethod
import com.evneDor.app.R

class PayMethodCheckListener(private val layout: ConstraintLayout?, private val continueView: TextView?, private val callback: (result: PaymentMethod) -> Unit): RadioGroup.OnCheckedChangeListener  {

    override fun onCheckedChanged(group: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.radioBankMethod -> {
                // beginDelayedTransition must run before the visibility change so that the change
                // is animated.
                TransitionManager.beginDelayedTransition(layout!!)
                layout.visibility = View.GONE
                continueView?.setOnClickListener {
                    callback(PaymentMethod.BY_BANK)
                }
            }

            R.id.radioWalletMethod -> {
                TransitionManager.beginDelayedTransition(layout!!)
                layout.visibility = View.VISIBLE
                continueView?.setOnClickListener {
                    callback(PaymentMethod.BY_WALLET)
                }
            }
        }
    }

}
