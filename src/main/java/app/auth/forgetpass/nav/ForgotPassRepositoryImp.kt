/*
 * Implements the password reset repository on top of the Retrofit API and the inherited request
 * helper. The network checker goes to the base class, and each method passes its API call to
 * request, so both yield Either of Failure or Unit.
 */
package app.auth.forgetpass.nav

import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.forgetPass.NewPassWordModel

class ForgotPassRepositoryImp(
    private val network: ForgotPassApi,
    networkHandler: NetworkChecker
) :
    BaseRepository(networkHandler), ForgotPassRepository {

    /**
     * The second lambda ignores its input and produces Unit, and Unit is also passed as the last
     * argument, because the response body carries nothing the caller uses.
     */
    override suspend fun newPassword(newPassWordModel: NewPassWordModel): Either<Failure, Unit> =
        request(
            { network.newPassword(newPassWordModel) },
            { },
            Unit
        )

    override suspend fun forgotPassword(phoneNumber: String): Either<Failure, Unit> = request(
        { network.forgotPassword(phoneNumber) },
        { },
        Unit
    )

}
