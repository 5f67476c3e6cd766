/*
 * Implements OrderRepository by handing the OrderApi call to BaseRepository.request, which is
 * built with the given NetworkChecker.
 */
package app.order.nav

import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.ordersScreen.OrderModel

class OrderRepositoryImpl(
    private val orderApi: OrderApi,
    networkHandler: NetworkChecker
) :
    BaseRepository(networkHandler), OrderRepository {


    override suspend fun getOrders(): Either<Failure, List<OrderModel>> {
        // The identity lambda returns the list unchanged, and an empty ArrayList is passed
        // alongside it.
        return request(
            orderApi::getOrders,
            { it },
            ArrayList()
        )

    }


}
