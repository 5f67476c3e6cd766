/*
 * Implements the consultant repository by forwarding each request model to ConsultantApi through
 * the inherited request helper. The helper receives the network checker at construction. Both
 * methods map the result with an identity lambda, so whatever request extracts is returned
 * unchanged.
 */
package app.consultant.revenue

import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.consultantRevenueScreen.AddCommentRequestModel
import com.evneDor.app.features.consultantRevenueScreen.AddRateRequestModel

class ConsultantRevenueRepositoryImp(
    private val api: ConsultantApi,
    networkHandler: NetworkChecker
) : BaseRepository(networkHandler), ConsultantRepository {


    override suspend fun addRate(model: AddRateRequestModel): Either<Failure, Unit> {
        // The third argument, Unit, matches the Unit success type declared by the repository
        // interface.
        return request(
            { api.addRate(model) },
            { it },
            Unit
        )
    }

    override suspend fun addComment(model: AddCommentRequestModel): Either<Failure, Unit> {
        return request(
            { api.addComment(model) },
            { it },
            Unit
        )
    }
}
