/*
 * Defines the order-detail data contract: suspend network operations that return Either with
 * Failure on the left, plus plain calls that store and read credentials.
 */
package app.consultant.nav

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.orderDetail.OrderDetailResponseModel

interface OrderDetailRepository {

    suspend fun orderDetail(orderId: String): Either<Failure, OrderDetailResponseModel>

    suspend fun confirmOrder(orderId: String): Either<Failure, Boolean>

    suspend fun cancelOrder(orderId: String): Either<Failure, Boolean>

    suspend fun getPassExtension(): Either<Failure, String>

    /**
     * The credential calls do not suspend, so callers can use them outside a coroutine.
     */
    fun setUsername(username: String)

    fun setPassword(password: String)

    fun getAccessToken(): String
}
