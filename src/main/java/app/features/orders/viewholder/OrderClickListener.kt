/*
 * Passes the bound OrderModel to the supplied callback whenever the row view is clicked.
 */
package app.features.orders.viewholder

import android.view.View
import com.evneDor.app.features.ordersScreen.OrderModel

class OrderClickListener(private val clickListener: (Any) -> Unit,private val item: OrderModel) : View.OnClickListener {
    override fun onClick(view: View) {
        clickListener(item)
    }
    
}
