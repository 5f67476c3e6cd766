/*
 * Loads the order list when init is called: it turns loading on, fetches through OrderRepository
 * in viewModelScope and publishes the list to orders on success. Failures go to BaseViewModel's
 * handleFailure.
 */
package app.order.nav

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import com.evneDor.app.features.ordersScreen.OrderModel
import kotlinx.coroutines.launch

class OrdersViewModel(
    private val orderRepository: OrderRepository
) : BaseViewModel() {

    /**
     * Only handleOrders writes this; observers see it read-only through orders.
     */
    private val ordersMutable = MutableLiveData<List<OrderModel>>()
    val orders: LiveData<List<OrderModel>> = ordersMutable

    fun init() {
        setLoading(true)
        viewModelScope.launch {
            orderRepository.getOrders().either(::handleFailure, ::handleOrders)
        }
    }


    /**
     * Loading is cleared before the list is posted.
     */
    private fun handleOrders(list: List<OrderModel>) {
        setLoading(false)
        ordersMutable.value = list

    }

}
