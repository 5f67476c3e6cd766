/*
 * Provides wallet data through suspend calls for the credit list, credit increases and the
 * remaining credit, and through a paged transaction history. Each call goes through the inherited
 * request helper with an identity transform and a default value, and the result comes back as an
 * Either of Failure or data. The same class also acts as a PageKeyedDataSource. getTransactions
 * builds a LiveData of paged lists whose factory creates new instances, and each instance loads
 * page 0 first, then counts upward, on the main dispatcher.
 */
package app.wallet.credit

import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import app.core.base.BaseNetworkPagingRepository
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.consultantsScreen.Listing
import com.evneDor.app.features.consultantsScreen.NetworkState
import com.evneDor.app.features.wallet.IncreseCashResponseModel
import com.evneDor.app.features.wallet.IncreseCasshRequestModel
import com.evneDor.app.features.wallet.UserTransActionDto
import com.evneDor.app.features.wallet.UserTransactionListing
import com.evneDor.app.features.wallet.UserTransactionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WalletRepositoryImp(
    val walletNetwork: WalletApi,
    private val networkHandler: NetworkChecker
) :
    WalletRepository, BaseNetworkPagingRepository<Int, UserTransactionResponse>(networkHandler) {

    /**
     * The identity transform passes the API result through unchanged, and an empty list is given
     * as the default.
     */
    override suspend fun getCreditList(): Either<Failure, List<UserTransActionDto>> =
        request(transform = { it }, call = {
            walletNetwork.getCreditList()
        }, default = listOf())

    override suspend fun increaseCredit(model: IncreseCasshRequestModel): Either<Failure, IncreseCashResponseModel> =
        request(transform = { it }, call = {
            walletNetwork.increaseCredit(model)
        }, default = IncreseCashResponseModel("", ""))

    override suspend fun getRemainingCredit(): Either<Failure, Long> =
        request(transform = { it }, call = walletNetwork::getRemainingCredit, default = 0L)


    /**
     * Placeholders are off, so the list grows only as pages arrive. For example, pageSize 20 gives
     * a prefetch distance of 40, so the next page is requested once the user is within 40 items of
     * the loaded end.
     */
    private fun createPagedListConfig(pageSize: Int): PagedList.Config {
        return PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPrefetchDistance(pageSize * 2)
            .setPageSize(pageSize)
            .build()
    }

    override fun getTransactions(pageSize: Int): Listing<UserTransactionResponse> {
        // Each paging source gets its own repository instance as the data source
        val sourceFactory = object : DataSource.Factory<Int, UserTransactionResponse>() {
            override fun create(): DataSource<Int, UserTransactionResponse> {
                return WalletRepositoryImp(walletNetwork, networkHandler)
            }
        }

        // Only this config carries pageSize, and the API calls receive just a page index, so the
        // server response sets the length of each page.
        val livePagedList = LivePagedListBuilder(sourceFactory, createPagedListConfig(pageSize))
            .build()

        return Listing(
            pagedList = livePagedList,
            networkState = loadState,
            refreshState = networkState,
            refresh = {
                clearRetry()
            },
            retry = {
                retryAction?.invoke()
            }
        )

    }

    /**
     * The params are never read, and the first load always asks for page 0.
     */
    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, UserTransactionResponse>
    ) {
        GlobalScope.launch(Dispatchers.Main) {

            updateState(NetworkState.loadingState())
            request(
                transform = { it },
                call = { walletNetwork.getTransactions(0) },
                default = UserTransactionListing(arrayListOf(), 0)
            ).either({
                updateState(NetworkState.failedState(it))
            }) {
                updateState(NetworkState.loadedState())
                // A null previous key tells the paging library that nothing precedes this page, so
                // loadBefore is not called. Key 1 becomes the first loadAfter key.
                callback.onResult(it.data, null, 1)
            }
        }


    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, UserTransactionResponse>
    ) {

        GlobalScope.launch(Dispatchers.Main) {
            // Appended pages report their state through updateLoadState, while the initial load
            // uses updateState.
            updateLoadState(NetworkState.loadingState())
            request(
                transform = { it },
                call = { walletNetwork.getTransactions(params.key) },
                default = UserTransactionListing(arrayListOf(), 0)
            ).either({
                updateLoadState(NetworkState.failedState(it))
            }) {
                updateLoadState(NetworkState.loadedState())
                // Keys count up by one, so page 1 yields next key 2. On failure onResult is not
                // called, so this call requests no further page.
                callback.onResult(it.data, params.key + 1)
            }
        }

    }

    /**
     * This stays empty because loadInitial passes no previous key.
     */
    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, UserTransactionResponse>
    ) {
    }
}
