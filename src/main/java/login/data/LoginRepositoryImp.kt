/*
 * Sends login requests through the inherited request helper and stores the results through
 * LoginPreferences. Logged-in status depends only on whether a non-empty access token is stored.
 */
package login.data

import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.login.LoginRequestModel
import com.evneDor.app.features.login.LoginResponseModel

class LoginRepositoryImp(
    private val network: LoginApi,
    networkHandler: NetworkChecker,
    private val loginPrefrenceManager: LoginPreferences
) : BaseRepository(networkHandler), LoginRepository {

    override fun isLoggedIn(): Boolean {
        return loginPrefrenceManager.hasAccessToken()
    }

    override suspend fun login(model: LoginRequestModel): com.fernandocejas.sample.core.functional.Either<Failure, LoginResponseModel> {
        // Same request pattern as the lecture repository: a deferred API call, an identity mapper
        // and an empty LoginResponseModel.
        return request(
            { network.login(model) },
            { it },
            LoginResponseModel("", "")
        )
    }

    /**
     * Both tokens are written on every call, so a new login overwrites the previous pair.
     */
    override fun saveLogin(login: LoginResponseModel) {
        loginPrefrenceManager.accessToken = login.AccessToken
        loginPrefrenceManager.setRefreshToken(login.RefreshToken)
    }
}
