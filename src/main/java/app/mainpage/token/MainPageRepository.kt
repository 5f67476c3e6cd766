package app.mainpage.token

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure

interface MainPageRepository {

    fun hasAccessToken(): Boolean
    fun markTokenSent()

    // true when there is no Firebase token or it has already been sent
    fun needsTokenSend(): Boolean

    /**
     * MainPageViewModel marks the token sent only when this yields Right(true).
     */
    suspend fun sendFirebaseToken(): Either<Failure, Boolean>
}
