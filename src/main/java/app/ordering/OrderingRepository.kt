/*
 * Contract for ordering calls that return Either, with Failure on the left and the payload on the
 * right, so callers branch on one or the other.
 */
package app.ordering

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.ordering.RegisterOrderDto
import com.evneDor.app.features.ordering.RegisterOrderResultDto

interface OrderingRepository {
    suspend fun registerOrder(registerOrderDto: RegisterOrderDto) : Either<Failure, RegisterOrderResultDto>
    /**
     * The result type is Any, matching the untyped raw response of the credit order path.
     */
    suspend fun registerOrderWithCredit(registerOrderDto: RegisterOrderDto): Either<Failure, Any>
    suspend fun getRemainingCredit(): Either<Failure, Long>
}
