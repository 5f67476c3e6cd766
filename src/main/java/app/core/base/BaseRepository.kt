/*
 * Runs suspend Retrofit calls behind a connectivity check and turns each outcome into an Either of
 * Failure or a transformed result. request expects a BaseResponseModel envelope and passes its
 * Data on, while simpleReturnRequest passes the whole body; both use the caller's default when the
 * value is missing. On HTTP errors, request picks a Failure from the status code and an optional
 * Message, and simpleReturnRequest returns the raw error body text.
 */
package app.core.base

import android.util.Log
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.core.exception.Failure
import org.json.JSONObject
import retrofit2.Response

open class BaseRepository(private val networkHandler: NetworkChecker) {
      /**
       * Offline returns NoNetworkConnection without making the call. Any throwable, including one
       * from call or transform, becomes ServerError.
       */
      suspend fun <T, R> request(
        call: suspend () -> Response<BaseResponseModel<T>>,
        transform: (T) -> R, default: T
    ): Either<Failure, R> {

        return try {

            when (networkHandler.isConnected()) {
                false -> Either.Left(Failure.NoNetworkConnection)

                // anything but an explicit "not connected" goes on to the call
                else -> {
                    val response = call()

                    when (response.isSuccessful) {

                        // A null body and a null Data both fall back to default, so transform
                        // always receives a value; a 200 whose Data is null gives
                        // Right(transform(default)).
                        true -> Either.Right(transform((response.body()?.Data ?: default)))

                        false -> {
                            // An error body that is not a JSON object with a "Message" field
                            // gives no message, and the status code decides.
                            val msg=runCatching { JSONObject(response.errorBody()?.string()).getString("Message") }.getOrNull()
                            Log.d("resCode",response.code().toString())
                            // This return leaves request at once with the chosen Failure. Only 402
                            // and unlisted codes use the parsed message: 500 with Message "x"
                            // gives ServerMessageError("x"), 500 without one gives ServerError,
                            // and 404 gives NotFound whatever the body says.
                            return when(response.code()){

                                409 -> Either.Left(Failure.Conflict)
                                401 -> Either.Left(Failure.Unauthorized)
                                404 -> Either.Left(Failure.NotFound)
                                400 -> Either.Left(Failure.BadRequest)
                                402 -> if (msg!=null) Either.Left(Failure.ServerMessageError(msg)) else Either.Left(Failure.PaymentRequired)
                                403 -> Either.Left(Failure.Forbidden)
                                // 412 maps to the same Forbidden failure as 403.
                                412 -> Either.Left(Failure.Forbidden)
                                else -> if (msg!=null) Either.Left(Failure.ServerMessageError(msg)) else Either.Left(Failure.ServerError)
                                }
                        }
                    }
                }
            }
        } catch (exception: Throwable) {
            // A null message is logged as the text "null".
            Log.d("EXEPTION",exception.message.toString())
            Either.Left(Failure.ServerError)
        }
    }
      //won't detect BaseResponseModel
      suspend fun <T, R> simpleReturnRequest(
        call: suspend () -> Response<T>,
        transform: (T) -> R, default: T
    ): Either<Failure, R> {

        return try {

            when (networkHandler.isConnected()) {
                false -> Either.Left(Failure.NoNetworkConnection)

                // anything but an explicit "not connected" goes on to the call
                else -> {
                    val response = call()

                    when (response.isSuccessful) {

                        true -> Either.Right(transform((response.body() ?: default)))

                        false -> {
                            // The error text is not parsed, so a JSON body arrives whole as the
                            // message; an empty body gives ServerMessageError with an empty
                            // string, and only a null errorBody gives ServerError.
                            return if (response.errorBody()!=null)   Either.Left(Failure.ServerMessageError(response.errorBody()?.string()?:"")) else {
                                    Either.Left(Failure.ServerError)
                                }
                        }
                    }
                }
            }
        } catch (exception: Throwable) {
            Log.d("EXEPTION",exception.message.toString())
            Either.Left(Failure.ServerError)
        }
    }
}
