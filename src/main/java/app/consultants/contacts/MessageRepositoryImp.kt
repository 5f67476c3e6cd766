/*
 * Chat message repository that answers direct suspend calls for posting, uploading and fetching
 * messages, and also acts as a page-keyed paging source for message listings. Every call goes
 * through request from the base class with a network lambda, an identity mapper from this package
 * and a fallback value. getListing builds a factory that creates a fresh instance per data source
 * with the search query set. On those instances, loadInitial fetches page 0 and loadAfter fetches
 * the following pages, each on the main dispatcher in GlobalScope.
 */
package app.consultants.contacts

import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PageKeyedDataSource
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.consultantsScreen.Listing
import com.evneDor.app.features.consultantsScreen.NetworkState
import com.evneDor.app.features.messagesScreen.MessageListing
import com.evneDor.app.features.messagesScreen.MessageModel
import com.evneDor.app.features.messagesScreen.PostChatResultDto
import com.evneDor.app.features.messagesScreen.PostMessageDto
import app.core.base.BaseNetworkPagingRepository
import app.network.NetworkChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Serves both the direct suspend calls and, through the paging base, the page loads. Each
 * request call takes a network call, a mapper and a fallback value.
 */
class MessageRepositoryImp(
    val messagesNetwork: MessageApi,
    private val networkHandler: NetworkChecker
) : BaseNetworkPagingRepository<Int, MessageModel>(networkHandler), MessagesRepository {

    /**
     * Search text set by the listing factory before Paging starts loading; a null value is sent as
     * an empty string.
     */
    var query: String? = null

    override suspend fun postMessage(dto: PostMessageDto): Either<Failure, PostChatResultDto> =
        request(
            { messagesNetwork.postMessage(dto) },
            PostResultIdentity,
            PostChatResultDto("", "")
        )


    override suspend fun uploadFile(file: File): Either<Failure, String> {
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("image/*"), file)
        var part: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestBody)

        return request(
            { messagesNetwork.uploadImage(part) },
            StringIdentity,
            ""
        )

    }



    override suspend fun getMessages(consultantId: String): Either<Failure, List<MessageModel>> =
        request(
            { messagesNetwork.getChatMessages(consultantId, true) },
            ListIdentity,
            listOf()
        )


    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, MessageModel>
    ) {

        // Runs on the main thread. request suspends rather than blocking it.
        GlobalScope.launch(Dispatchers.Main) {

            updateState(NetworkState.loadingState())

            request(
                { messagesNetwork.getMessages(0, query ?: "") },
                InitialListingIdentity,
                MessageListing(arrayListOf(), 0)
            ).either(
                { failure: Failure ->
                    updateState(NetworkState.failedState(failure))
                },
                { listing ->
                    updateState(NetworkState.loadedState())
                    // The previous key is null, so Paging never calls loadBefore, and the next
                    // page is 1. On failure the callback is not called, so no page is delivered.
                    callback.onResult(listing.data, null, 1)
                }
            )

        }
    }

    /**
     * Keys come from the previous result: loadInitial hands over 1, and each success here passes
     * key + 1, so pages are requested as 1, 2, 3 and so on.
     */
    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, MessageModel>
    ) {

        GlobalScope.launch(Dispatchers.Main) {

            // Later pages report through updateLoadState, while the first page uses updateState,
            // so the two kinds of progress are tracked separately.
            updateLoadState(NetworkState.loadingState())

            request(
                { messagesNetwork.getMessages(params.key, query ?: "") },
                ListingIdentity,
                MessageListing(arrayListOf(), 0)
            ).either({
                // The callback is not called on failure, so Paging receives no page for this key.
                updateLoadState(NetworkState.failedState(it))
            }, {
                updateLoadState(NetworkState.loadedState())
                callback.onResult(it.data, params.key + 1)
            })

        }
    }

    /**
     * Left empty because loadInitial passes a null previous key, so Paging never asks for earlier
     * pages.
     */
    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, MessageModel>
    ) {

    }

    override fun getListing(searchQuery: String, networkPageSize: Int): Listing<MessageModel> {

        // Each create call returns a new instance with searchQuery copied in, so every data source
        // the factory produces loads with the same query.
        val sourceFactory = object : DataSource.Factory<Int, MessageModel>() {
            override fun create(): DataSource<Int, MessageModel> {
                val dataSource = MessageRepositoryImp(messagesNetwork, networkHandler)
                dataSource.query = searchQuery
                return dataSource
            }
        }

        val networkConfig = buildPagedConfig(networkPageSize)
        val data = LivePagedListBuilder(sourceFactory, networkConfig).build()
        return Listing(
            data,
            loadState,
            networkState,
            { clearRetry() },
            { retryAction?.invoke() }
        )

    }

    /**
     * Placeholders are off and the prefetch distance is twice the page size; for example, a page
     * size of 20 gives a prefetch distance of 40 items.
     */
    private fun buildPagedConfig(pageSize: Int): PagedList.Config {
        return PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPrefetchDistance(pageSize * 2)
            .setPageSize(pageSize)
            .build()
    }

}
