package app.userprofile

import android.os.Looper
import com.evneDor.app.AppTest
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.userprofilescreen.Avatar
import com.evneDor.app.features.userprofilescreen.ChangePasswordDto
import com.evneDor.app.features.userprofilescreen.UserProfileModel
import com.evneDor.app.features.userprofilescreen.UserProfileResponseModel
import com.fernandocejas.sample.core.functional.Either
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class UserProfileViewModelTest : AppTest() {

    @Test
    fun chosenGenderIsSentAsManOrWoman() {
        val sent = mutableListOf<String?>()
        val viewModel = UserProfileViewModel(object : UserProfileRepository {
            override suspend fun editUserProfile(model: UserProfileModel): Either<Failure, Unit> {
                sent += model.Gender
                return Either.Right(Unit)
            }
            override suspend fun getUserProfile(): Either<Failure, UserProfileResponseModel> = TODO()
            override fun clearProfile() = TODO()
            override fun saveProfile(userProfileModel: UserProfileModel) = TODO()
            override suspend fun logout(): Either<Failure, Unit> = TODO()
            override suspend fun uploadAvatar(avatar: Avatar): Either<Failure, Unit> = TODO()
            override suspend fun changetPassword(dto: ChangePasswordDto): Either<Failure, Unit> = TODO()
            override suspend fun changeNotificationStatus(status: Boolean): Either<Failure, Unit> = TODO()
            override fun getHelpUrl(): String = TODO()
            override fun getSupportPhone(): String = TODO()
            override fun getRulesUrl(): String = TODO()
        })
        for (gender in listOf(Gender.MAN.value, Gender.WOMAN.value, 0)) {
            viewModel.setGender(gender)
            viewModel.editUserProfile(UserProfileModel("Ali", null, null, null, null, "Rezaei", "as typed"))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("MAN", "WOMAN", "as typed"), sent)
    }
}
