/*
 * Pins how BaseRepository and BaseNetworkPagingRepository turn a Retrofit call into an Either.
 * HTTP codes map to Failure cases, and a JSON body's Message becomes ServerMessageError. A missing
 * body yields the given default, an offline device makes no call, and an exception becomes
 * UnknownError.
 */
package app.core.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.network.NetworkChecker
import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.core.exception.Failure
import com.fernandocejas.sample.core.functional.Either
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.evneDor.app.AppTest
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import retrofit2.Response

class BaseRepositoryTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = BaseRepository(NetworkChecker(context))
    /**
     * Its load methods do nothing, so only the request helpers it inherits are tested.
     */
    private val paging = object : BaseNetworkPagingRepository<Int, String>(NetworkChecker(context)) {
        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, String>) {}
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, String>) {}
        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, String>) {}
    }

    /**
     * A Retrofit error response with a JSON media type and the given raw body.
     */
    private fun <T> error(code: Int, body: String) =
        Response.error<T>(code, ResponseBody.create(MediaType.parse("application/json"), body))

    /**
     * The default body's Message "text" is what codes without a failure of their own pass through.
     */
    private fun failureFor(code: Int, body: String = """{"Message":"text"}""") =
        runBlocking { repository.request({ error<BaseResponseModel<String>>(code, body) }, { it }, "") }

    @Test
    fun statusCodesMapToFailures() {
        assertEquals(Either.Left(Failure.Conflict), failureFor(409))
        assertEquals(Either.Left(Failure.Unauthorized), failureFor(401))
        // An empty body still gives Unauthorized, so this code is mapped without reading the body.
        assertEquals(Either.Left(Failure.Unauthorized), failureFor(401, ""))
        assertEquals(Either.Left(Failure.NotFound), failureFor(404))
        assertEquals(Either.Left(Failure.BadRequest), failureFor(400))
        // Code 412 is the one that maps to Forbidden.
        assertEquals(Either.Left(Failure.Forbidden), failureFor(412))
        // Codes 402 and 500 have no case of their own, so the server's Message is passed through.
        assertEquals(Either.Left(Failure.ServerMessageError("text")), failureFor(402))
        assertEquals(Either.Left(Failure.ServerMessageError("text")), failureFor(500))
        // A body that is not JSON loses its text, and request returns the generic ServerError.
        assertEquals(Either.Left(Failure.ServerError), failureFor(500, "not json"))
    }

    @Test
    fun missingBodyGivesTheDefaultAndErrorTextIsKept() = runBlocking {
        // A success with no body still runs the mapper, on the default: "default" becomes
        // "default!".
        assertEquals(Either.Right("default!"),
            repository.request({ Response.success<BaseResponseModel<String>>(null) }, { "$it!" }, "default"))
        assertEquals(Either.Right("ok"),
            repository.request({ Response.success(BaseResponseModel("", "ok")) }, { it }, ""))
        // simpleReturnRequest keeps a plain-text error body as the message, where request gives
        // ServerError for the same body.
        assertEquals(Either.Left(Failure.ServerMessageError("plain")),
            repository.simpleReturnRequest({ error<String>(500, "plain") }, { it }, ""))
    }

    @Test
    fun offlineMakesNoCall() = runBlocking {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The shadow reports a Wi-Fi network that is active but DISCONNECTED, so being online is
        // judged by its state, not just by its presence.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        var called = false
        val call: suspend () -> Response<BaseResponseModel<String>> = { called = true; Response.success(null) }
        assertEquals(Either.Left(Failure.NoNetworkConnection), repository.request(call, { it }, ""))
        assertEquals(Either.Left(Failure.NoNetworkConnection), paging.request(call, { it }, ""))
        // Both repositories returned NoNetworkConnection without running the call lambda.
        assertFalse(called)
    }

    @Test
    fun pagingRepositoryReadsDataAndTheServersMessage() = runBlocking {
        assertEquals(Either.Right("page"), paging.request({ Response.success(BaseResponseModel("", "page")) }, { it }, ""))
        assertEquals(Either.Left(Failure.ServerMessageError("text")),
            paging.request({ error<BaseResponseModel<String>>(500, """{"Message":"text"}""") }, { it }, ""))
        assertEquals(Either.Left(Failure.ServerMessageError("plain")),
            paging.simpleReturnRequest({ error<String>(500, "plain") }, { it }, ""))
        // The exception thrown inside the call does not propagate; it comes back as UnknownError.
        assertEquals(Either.Left(Failure.UnknownError), paging.request({ throw IllegalStateException() }, { it }, ""))
    }
}
