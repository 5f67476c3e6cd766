/*
 * Implements the profile repository by sending network work through BaseRepository helpers and
 * local work to UserProfilePref. Each network method passes request or simpleReturnRequest three
 * things: the API call, a mapper for the result and a default value. The NetworkChecker is given
 * to BaseRepository, which owns both helpers. Logout uses AuthApi; every other remote call uses
 * UserProfileApi.
 */
package app.userprofile

import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.userprofilescreen.Avatar
import com.evneDor.app.features.userprofilescreen.ChangePasswordDto
import com.evneDor.app.features.userprofilescreen.UserProfileModel
import com.evneDor.app.features.userprofilescreen.UserProfileResponseModel

class UserProfileRepositoryImp constructor(
    private val pref: UserProfilePref,
    private val network: UserProfileApi,
    private val authNetwork: AuthApi,
    networkHandler: NetworkChecker
) : BaseRepository(networkHandler), UserProfileRepository {

    override suspend fun getUserProfile(): Either<Failure, UserProfileResponseModel> =
        request(
            network::userProfile,
            { it },
            UserProfileResponseModel.createEmpty()
        )

    override fun clearProfile() {
        // This also drops the stored access and refresh tokens, because UserProfilePref.clear
        // removes them as well.
        pref.clear()
    }

    override suspend fun changeNotificationStatus(status: Boolean): Either<Failure, Unit> =
        simpleReturnRequest({ network.updateNotificationStatus(status) }, {}, Unit)

    override suspend fun logout(): Either<Failure, Unit> =
        simpleReturnRequest({ authNetwork.logout() }, {}, Unit)

    override suspend fun uploadAvatar(avatar: Avatar): Either<Failure, Unit> =
        simpleReturnRequest({ network.uploadAvatar(avatar) }, {}, Unit)

    override suspend fun changePassword(dto: ChangePasswordDto): Either<Failure, Unit> =
        simpleReturnRequest({ network.changePassword(dto) }, {}, Unit)

    override fun saveProfile(userProfileModel: UserProfileModel) {
        pref.save(userProfileModel)
    }

    override suspend fun editUserProfile(model: UserProfileModel): Either<Failure, Unit> =
        request({ network.updateUserInfo(model) }, {}, Unit)

    /**
     * The help, support and rules values are fixed constants and are not fetched from the server.
     */
    override fun getHelpUrl(): String = "https://app.example/help-user/"

    override fun getSupportPhone(): String = "02100000000"

    override fun getRulesUrl(): String = "https://app.example/rule-user/"
}
