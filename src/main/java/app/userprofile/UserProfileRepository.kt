/*
 * Declares the profile operations that the rest of the app calls. The network operations are
 * suspend calls that return Either, with a Failure on the left. The local operations save or clear
 * the cached profile. The last three methods supply fixed help, support and rules contact values.
 * UserProfileRepositoryImp implements it.
 */
package app.userprofile

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.userprofilescreen.Avatar
import com.evneDor.app.features.userprofilescreen.ChangePasswordDto
import com.evneDor.app.features.userprofilescreen.UserProfileModel
import com.evneDor.app.features.userprofilescreen.UserProfileResponseModel

interface UserProfileRepository {
    suspend fun getUserProfile(): Either<Failure, UserProfileResponseModel>
    fun clearProfile()
    fun saveProfile(userProfileModel: UserProfileModel)
    suspend fun logout(): Either<Failure, Unit>
    suspend fun uploadAvatar(avatar: Avatar): Either<Failure, Unit>
    suspend fun changePassword(dto: ChangePasswordDto): Either<Failure, Unit>
    suspend fun changeNotificationStatus(status: Boolean): Either<Failure, Unit>
    suspend fun editUserProfile(model: UserProfileModel): Either<Failure, Unit>

    fun getHelpUrl(): String
    fun getSupportPhone(): String
    fun getRulesUrl(): String
}
