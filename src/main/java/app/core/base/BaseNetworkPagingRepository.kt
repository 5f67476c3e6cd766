/*
 * Base for paged network data sources that turns Retrofit calls into Either results and publishes
 * NetworkState through two LiveData fields. A request checks NetworkChecker, runs the call, then
 * maps a successful body through transform or a failed response into a Failure; thrown errors
 * become UnknownError.
 */
package app.core.base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.consultantsScreen.NetworkState
import org.json.JSONObject
import retrofit2.Response

abstract class BaseNetworkPagingRepository<K, T>(
    private val networkHandler: NetworkChecker
) : PageKeyedDataSource<K, T>() {

    /**
     * Sets both fields; LiveData's value setter must run on the main thread.
     */
    fun updateState(state: NetworkState) {
        this.loadState.value = state
        this.networkState.value = state
    }

    /**
     * Holds a function to run again later; null means there is nothing to retry.
     */
    var retryAction : (() -> Any)?  = null

    val networkState = MutableLiveData<NetworkState>()

    val loadState = MutableLiveData<NetworkState>()

    fun clearRetry() {
        retryAction = null
    }

    suspend fun <G, R> request(
        call: suspend () -> Response<BaseResponseModel<G>>,
        transform: (G) -> R,
        default: G
    ): Either<Failure, R> {
        return try {
            val connection = networkHandler.isConnected()
            // isConnected returns a nullable Boolean, and only false short-circuits, so null falls
            // to the else branch and the call still runs.
            when (connection) {
                false -> Either.Left(Failure.NoNetworkConnection)
                else -> {
                    val response = call.invoke()
                    if (response.isSuccessful) {
                        // A missing body and a null Data field both fall back to default, so
                        // transform always gets a value here.
                        val data = response.body()?.Data ?: default
                        Either.Right(transform(data))
                    } else {
                        // The message comes from the error body's "Message". Without one, the
                        // failure is UnknownError.
                        val msg = runCatching { JSONObject(response.errorBody()?.string()).getString("Message") }.getOrNull()
                        val errorMessage =
                            if (msg != null)
                                Failure.ServerMessageError(msg)
                            else
                                Failure.UnknownError
                        Either.Left(errorMessage)
                    }
                }
            }
        } catch (exception: Throwable) {
            // Reached by exceptions from the call or from transform, so an I/O error also ends as
            // UnknownError rather than NoNetworkConnection.
            Log.d("EXEPTION", exception.message.toString())
            Either.Left(Failure.UnknownError)
        }
    }

    /**
     * Same flow as request, for endpoints whose body is the result itself rather than a
     * BaseResponseModel wrapper.
     */
    suspend fun <G, R> simpleReturnRequest(
        call: suspend () -> Response<G>,
        transform: (G) -> R,
        default: G
    ): Either<Failure, R> {
        return try {
            val connection = networkHandler.isConnected()
            when (connection) {
                false -> Either.Left(Failure.NoNetworkConnection)
                else -> {
                    val response = call.invoke()
                    if (response.isSuccessful) {
                        val data = response.body() ?: default
                        val transformed = transform(data)
                        Either.Right(transformed)
                    } else {
                        // The raw error body text becomes the message without parsing; an empty
                        // body gives an empty message.
                        val msg = if (response.errorBody() != null) {
                            response.errorBody()?.string() ?: ""
                        } else {
                            ""
                        }
                        // Any non-null error body, even an empty one, yields ServerMessageError;
                        // UnknownError comes only when there is none.
                        val errorMessage =
                            if (response.errorBody() != null)
                                Failure.ServerMessageError(msg)
                            else
                                Failure.UnknownError
                        Either.Left(errorMessage)
                    }
                }
            }
        } catch (exception: Throwable) {
            Log.d("EXEPTION", exception.message.toString())
            Either.Left(Failure.UnknownError)
        }
    }

    /**
     * Leaves networkState unchanged.
     */
    fun updateLoadState(state: NetworkState) {
        this.loadState.value = state
    }
}
