/*
 * Implements the repository by passing each Retrofit call to BaseRepository.request as a lambda,
 * together with an identity mapper and a fallback value. Credential reads and writes go straight
 * to CredentialStore and never reach the network checker held by the base class. Results reach
 * callers as Either, with Failure on the left.
 */
package app.consultant.nav

import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.orderDetail.OrderDetailResponseModel

class OrderDetailRepositoryImpl(
    private val api: OrderDetailApi,
    networkHandler: NetworkChecker,
    private val credentialStore: CredentialStore
) : BaseRepository(networkHandler), OrderDetailRepository {
    // The API call is handed over as a suspend block so the base class decides when to run it.
    override suspend fun orderDetail(orderId: String): Either<Failure, OrderDetailResponseModel> {
        // The { it } mapper returns the response body unchanged, and createDefault() supplies
        // request's third argument.
        return super.request({ api.orderDetail(orderId) }, { it }, OrderDetailResponseModel.createDefault())
    }

    override suspend fun confirmOrder(orderId: String): Either<Failure, Boolean> {
        return super.request({ api.confirmOrder(orderId) }, { it }, false)
    }

    override suspend fun cancelOrder(orderId: String): Either<Failure, Boolean> {
        return super.request({ api.cancelOrder(orderId) }, { it }, false)
    }

    override suspend fun getPassExtension(): Either<Failure, String> {
        return super.request({ api.getPassExtension() }, { it }, "")
    }

    override fun setUsername(username: String) {
        credentialStore.saveUsername(username)
    }

    override fun setPassword(password: String) {
        credentialStore.savePassword(password)
    }

    /**
     * The token is read from the store on every call and is never cached in this class.
     */
    override fun getAccessToken(): String {
        return credentialStore.accessToken
    }
}
