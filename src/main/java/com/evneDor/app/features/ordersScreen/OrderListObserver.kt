/*
 * Passes each non-null order list from the observed data to the adapter's setItems; a null
 * emission leaves the adapter untouched.
 */
package com.evneDor.app.features.ordersScreen

import androidx.lifecycle.Observer
import app.order.nav.OrderListAdapter

class OrderListObserver(private val adapter: OrderListAdapter) : Observer<List<OrderModel>> {
    override fun onChanged(orders: List<OrderModel>?) {
        orders?.let { list -> adapter.setItems(list) }
    }
}
