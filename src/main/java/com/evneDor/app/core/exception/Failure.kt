/*
 * Closed set of failure outcomes: fixed cases are singleton objects and one data class carries
 * text, so a when over Failure can cover every case without an else branch.
 */
package com.evneDor.app.core.exception

import androidx.annotation.Keep

@Keep
sealed class Failure {
    object NetworkConnection : Failure()

    object NoNetworkConnection : Failure()

    object UnknownError : Failure()

    object Conflict : Failure()

    object PaymentRequired : Failure()

    object ServerError : Failure()

    object Unauthorized : Failure()

    object NotFound : Failure()

    object Timeout : Failure()

    object BadRequest : Failure()

    object Forbidden : Failure()

    object EmptyResponse : Failure()

    /**
     * The only case with data; equality and hashing compare the message text.
     */
    @Keep
    data class ServerMessageError(val message: String) : Failure()
}
