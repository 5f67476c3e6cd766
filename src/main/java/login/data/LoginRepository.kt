/*
 * Contract for the login flow: it performs the network login, stores the returned tokens and
 * reports whether a stored access token exists.
 */
package login.data

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.login.LoginRequestModel
import com.evneDor.app.features.login.LoginResponseModel

interface LoginRepository {
    suspend fun login(model: LoginRequestModel): Either<Failure, LoginResponseModel>
    fun saveLogin(loginResponseModel: LoginResponseModel)
    fun isLoggedIn(): Boolean
}
