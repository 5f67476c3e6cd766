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

    override suspend fun getAllTransActions(): Either<Failure, List<UserTransActionDto>> =
        requestData(map = { it }, networkCall = {
            walletNetwork.getCreditList()
        }, defaultValue = listOf())

    override suspend fun increaseCash(model: IncreseCasshRequestModel): Either<Failure, IncreseCashResponseModel> =
        requestData(map = { it }, networkCall = {
            walletNetwork.increaseCredit(model)
        }, defaultValue = IncreseCashResponseModel("", ""))

    override suspend fun getRemainingCredit(): Either<Failure, Long> =
        requestData(map = { it }, networkCall = walletNetwork::getUserCash, defaultValue = 0L)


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
                // create() runs again after each invalidation, so every generation of pages gets a
                // fresh instance.
                return WalletRepositoryImp(walletNetwork, networkHandler)
            }
        }

        val livePagedList = LivePagedListBuilder(sourceFactory, createPagedListConfig(pageSize))
            .build()

        return Listing(
            data = livePagedList,
            loadState = loadState,
            networkState = networkState,
            retry = {
                refresh()
            },
            loadRetryState = {
                notSucceedLoadState()
            }
        )

    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, UserTransactionResponse>
    ) {
        // The paging library calls this off the main thread. The coroutine hands off, and the
        // callback runs later on Main, which PageKeyedDataSource allows.
        GlobalScope.launch(Dispatchers.Main) {

            // The first page reports through updateState, later pages through updateLoadState, so
            // the two progress streams stay separate.
            updateState(NetworkState.loading())
            requestData(
                map = { it },
                networkCall = { walletNetwork.getTransactions(0) },
                defaultValue = UserTransactionListing(arrayListOf(), 0)
            ).either({
                // On failure the callback is not invoked, so the page stays unloaded until retry
                // or loadRetryState is triggered.
                updateState(NetworkState.error(it))
            }) {
                updateState(NetworkState.success())
                // A null previous key means loadBefore is never requested, so its empty body is
                // never reached.
                callback.onResult(it.data, null, 0)
            }
        }


    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, UserTransactionResponse>
    ) {

        GlobalScope.launch(Dispatchers.Main) {
            updateLoadState(NetworkState.loading())
            requestData(
                map = { it },
                networkCall = { walletNetwork.getTransactions(params.key) },
                defaultValue = UserTransactionListing(arrayListOf(), 0)
            ).either({
                updateLoadState(NetworkState.error(it))
            }) {
                updateLoadState(NetworkState.success())
                // Page keys increase by one per load, so key 3 yields next key 4. A null next key
                // is never passed here.
                callback.onResult(it.data, params.key + 1)
            }
        }

    }

    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, UserTransactionResponse>
    ) {
    }
}
