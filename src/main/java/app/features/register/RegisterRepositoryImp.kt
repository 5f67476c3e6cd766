/*
 * Implements the registration contract over the register and profile Retrofit services and a
 * TokenStorage. Every network method hands BaseRepository.request a lambda making the call, a
 * mapper from the response body to the result, and a third value of the result type. The mapper
 * passes the body through unchanged, except in updateUser, where it discards the body and yields
 * Unit. saveTokens writes both tokens from a verify result into storage.
 */
package app.features.register

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.register.RegisterModel
import com.evneDor.app.features.register.RegisterVerifyResponseModel
import com.evneDor.app.features.register.UpdateUserModel
import com.evneDor.app.features.register.VerifyModel
import app.core.base.BaseRepository
import app.network.NetworkChecker

class RegisterRepositoryImp(
    private val network: RegisterApi, private val profileNetwork: ProfileApi,
    networkHandler: NetworkChecker,
    private val registerPrefManager: TokenStorage
) : BaseRepository(networkHandler), RegisterRepository {

    override suspend fun resendVerifyCode(phoneNumber: String): Either<Failure, Unit> {
        return request(
            { network.resendVerificationCode(phoneNumber) }, { it }, Unit
        )
    }

    override suspend fun updateUser(model: UpdateUserModel): Either<Failure, Unit> {
        return request({ profileNetwork.updateUser(model) }, {}, Unit)
    }

    override fun saveTokens(registerVerifyResponseModel: RegisterVerifyResponseModel) {
        // The access token goes through the property setter and the refresh token through
        // setRefreshToken, since TokenStorage exposes no property for the latter.
        registerPrefManager.accessToken = registerVerifyResponseModel.AccessToken
        registerPrefManager.setRefreshToken( registerVerifyResponseModel.RefreshToken)
    }

    
    override suspend fun verify(model: VerifyModel): Either<Failure, RegisterVerifyResponseModel> {
        // The develope-mode header is always sent as true from here.
        return request({ network.confirmPhoneNumber(model, true) }, { it }, RegisterVerifyResponseModel.empty())
    }

    override suspend fun register(model: RegisterModel): Either<Failure, String> {
        return request({ network.register(model) }, { it }, "")
    }

}
