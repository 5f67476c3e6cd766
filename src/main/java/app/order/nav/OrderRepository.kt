/*
 * Contract for loading orders as either a Failure or a list of OrderModel.
 */
package app.order.nav

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.ordersScreen.OrderModel

interface OrderRepository {
    suspend fun getOrders(): Either<Failure, List<OrderModel>>
}
