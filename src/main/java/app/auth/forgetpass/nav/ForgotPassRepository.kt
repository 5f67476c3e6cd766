/*
 * Exposes the password reset calls as suspend functions returning Either, so callers receive a
 * Failure or Unit.
 */
package app.auth.forgetpass.nav

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.forgetPass.NewPassWordModel

interface ForgotPassRepository {

    suspend fun newPassword(newPassWordModel: NewPassWordModel): Either<Failure, Unit>

    suspend fun forgotPassword(phoneNumber: String): Either<Failure, Unit>

}
