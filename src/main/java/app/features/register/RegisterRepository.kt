/*
 * Contract for the registration data layer: each suspend call returns Either a Failure or its
 * result. saveTokens is not suspending and stores the tokens from a RegisterVerifyResponseModel,
 * the type that verify returns.
 */
package app.features.register

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.register.RegisterModel
import com.evneDor.app.features.register.RegisterVerifyResponseModel
import com.evneDor.app.features.register.UpdateUserModel
import com.evneDor.app.features.register.VerifyModel

interface RegisterRepository {

    suspend fun register(model: RegisterModel): Either<Failure, String>

    suspend fun updateUser(model: UpdateUserModel): Either<Failure, Unit>

    suspend fun verify(model: VerifyModel): Either<Failure, RegisterVerifyResponseModel>

    fun saveTokens(registerVerifyResponseModel: RegisterVerifyResponseModel)
     suspend fun resendVerifyCode(phoneNumber: String): Either<Failure, Unit>
}
