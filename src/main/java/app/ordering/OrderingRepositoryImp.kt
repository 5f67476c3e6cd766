/*
 * Implements OrderingRepository by wrapping each OrderingApi call in BaseRepository helpers, which
 * also receive the NetworkChecker. Each call passes the API function, an identity mapping of the
 * parsed value, and a third argument of the result type.
 */
package app.ordering

import com.fernandocejas.sample.core.functional.Either
import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.ordering.RegisterOrderDto
import com.evneDor.app.features.ordering.RegisterOrderResultDto

class OrderingRepositoryImp(private val orderingNetwork: OrderingApi,
                            networkHandler: NetworkChecker
) : BaseRepository(networkHandler) , OrderingRepository {
    override suspend fun registerOrder(registerOrderDto: RegisterOrderDto): Either<Failure, RegisterOrderResultDto> {
        return request({ orderingNetwork.registerOrder(registerOrderDto) },
            { it }, RegisterOrderResultDto("",""))
    }
    /**
     * Pairs simpleReturnRequest with registerOrderRaw, which hits the same endpoint as
     * registerOrder but is typed Response<Any>.
     */
    override suspend fun registerOrderWithCredit(registerOrderDto: RegisterOrderDto): Either<Failure, Any> {
        return simpleReturnRequest({ orderingNetwork.registerOrderRaw(registerOrderDto) },
            { it }, "")
    }
    /**
     * Passes a function reference instead of a lambda, since getRemainingCredit takes no
     * arguments.
     */
    override suspend fun getRemainingCredit(): Either<Failure, Long> {
        return request(orderingNetwork::getRemainingCredit,
            { it }, 0L)
    }
}
