/*
 * Exposes rating and commenting as suspending calls. Each reports either a Failure on the left or
 * Unit on success, so callers never handle HTTP responses directly.
 */
package app.consultant.revenue

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.consultantRevenueScreen.AddCommentRequestModel
import com.evneDor.app.features.consultantRevenueScreen.AddRateRequestModel

interface ConsultantRepository {
    suspend  fun addRate(model: AddRateRequestModel) : Either<Failure, Unit>

    suspend  fun addComment(model: AddCommentRequestModel) : Either<Failure, Unit>
}
