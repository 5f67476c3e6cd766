/*
 * Adapter that shows OrderModel rows through OrderViewHolder, inflating item_order for each holder
 * and giving ContentAdapter an icon and text for the empty state.
 */
package app.order.nav

import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.base.BaseViewHolder
import app.core.base.ContentAdapter
import app.features.orders.viewholder.OrderViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.ordersScreen.OrderModel

class OrderListAdapter: ContentAdapter<OrderModel>() {

    override fun getEmptyIcon(): Int = R.drawable.ic_baseline_assignment_24px

    override fun getEmptyText(): String ="سفارشی ثبت نشده"


    override fun bindContent(holder: BaseViewHolder<in OrderModel>, position: Int) {
        // Both casts can throw; any exception is printed and that row is left unbound instead of
        // being rethrown.
        try {
            val item = items[position]
            (holder as OrderViewHolder).bind(item,itemClickListener as (Any) -> Unit)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * attachToRoot is false, so the view is not added to parent here.
     */
    override fun createContentHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<OrderModel> =
        OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order,parent,false),parent)


}
