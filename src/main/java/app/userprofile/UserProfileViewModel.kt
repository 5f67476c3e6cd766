/*
 * Backs a user profile screen by turning UI actions into repository calls and exposing the results
 * as LiveData. The async actions launch a coroutine on the main dispatcher and pass the repository
 * result through either, so a failure goes to handleFailure and a success goes to a callback that
 * updates LiveData. Most of these actions set loading to true first, and their success callbacks
 * set it back to false. The selected gender is held apart from the loaded profile and is merged
 * into the edit request along with the loaded phone number.
 */
package app.userprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.consultants.contacts.ImageBase64Encoder
import app.core.base.BaseViewModel
import app.ui.livedata.SingleLiveEvent
import com.evneDor.app.features.userprofilescreen.Avatar
import com.evneDor.app.features.userprofilescreen.ChangePasswordDto
import com.evneDor.app.features.userprofilescreen.UserProfileModel
import com.evneDor.app.features.userprofilescreen.UserProfileResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserProfileViewModel(private val repository: UserProfileRepository) : BaseViewModel() {

    /**
     * Copied from the most recently loaded profile; nothing here reads it back.
     */
    var birthDay: String? = null

    /**
     * Integer gender code, set either by setGender or by a profile load, and read by
     * editUserProfile.
     */
    private val genderData =  MutableLiveData<Int>()
    val gender: LiveData<Int> = genderData

    private val avatarUpdatedEvent = SingleLiveEvent<Boolean>()
    val avatarUpdated: LiveData<Boolean> = avatarUpdatedEvent

    private val _profileEdited = SingleLiveEvent<Boolean>()
    val profileEdited: LiveData<Boolean> get() = _profileEdited

    private val _userProfile = MutableLiveData<UserProfileResponseModel>()
    val userProfile: LiveData<UserProfileResponseModel> get() = _userProfile

    private val _logoutEvent = SingleLiveEvent<Boolean>()
    val logoutEvent: LiveData<Boolean> get() = _logoutEvent

    private val _urlToOpen = SingleLiveEvent<String>()
    val urlToOpen: LiveData<String> get() = _urlToOpen

    private val _phoneToDial = SingleLiveEvent<String>()
    val phoneToDial: LiveData<String> get() = _phoneToDial

    private val _passwordChanged = SingleLiveEvent<Boolean>()
    val passwordChanged: LiveData<Boolean> get() = _passwordChanged

    private val _notificationChanged = SingleLiveEvent<Boolean>()
    val notificationChanged: LiveData<Boolean> get() = _notificationChanged

    fun getUserProfileInfo() {
        setLoading(true)
        // Clears a true left over from an earlier edit before the new profile load starts.
        resetProfileEdited()
        viewModelScope.launch(Dispatchers.Main) {
            // On success, getUserProfileDone clears loading and publishes the model.
            repository.getUserProfile().either(::handleFailure, ::getUserProfileDone)
        }
    }

    fun logout() {
        viewModelScope.launch(Dispatchers.Main) {
            // The local profile is cleared whether or not the server call succeeds
            repository.logout().either({
                repository.clearProfile()
                _logoutEvent.value = true
            }, {
                repository.clearProfile()
                _logoutEvent.value = true
            })
        }
    }

    fun openHelp() {
        _urlToOpen.value = repository.getHelpUrl()
    }

    fun openRules() {
        _urlToOpen.value = repository.getRulesUrl()
    }

    fun changeNotificationStatus(enabled: Boolean) {
        // On success the notificationChanged event fires and loading is cleared.
        setLoading(true)
        viewModelScope.launch(Dispatchers.Main) {
            repository.changeNotificationStatus(enabled).either(::handleFailure) {
                _notificationChanged.value = true
                setLoading(false)
            }
        }
    }

    fun uploadAvatar(filePath: String) {
        setLoading(true)
        viewModelScope.launch(Dispatchers.Main) {
            // The file is encoded to a base64 data URI inside the coroutine on the main
            // dispatcher, before the upload call.
            val avatar = Avatar(
                ImageBase64Encoder.toBase64DataUri(filePath))
            repository.uploadAvatar(avatar).either(::handleFailure) { onAvatarUploaded() }
        }
    }

    fun callSupport() {
        _phoneToDial.value = repository.getSupportPhone()
    }

    fun setGender(value: Int) {
        genderData.value = value
    }

    fun editUserProfile(userProfileModel: UserProfileModel) {
        setLoading(true)
        // Snapshot of the last loaded profile; null if no load has succeeded yet.
        val model = userProfile.value
        // If the gender code equals Gender.MAN.value, the request gets Gender.MAN.toString(), and
        // the same goes for WOMAN. Any other code, or none, leaves the caller's Gender untouched.
        if (gender.value == Gender.MAN.value) userProfileModel.Gender = Gender.MAN.toString()
        else if (gender.value == Gender.WOMAN.value) userProfileModel.Gender = Gender.WOMAN.toString()

        // Always overwrites the caller's phone number with the loaded one, which is null when no
        // profile has been loaded.
        userProfileModel.PhoneNumber = model?.PhoneNumber

        viewModelScope.launch(Dispatchers.Main) {
            repository.editUserProfile(userProfileModel).either(::handleFailure) { onProfileEdited() }
        }
    }

    private fun onProfileEdited() {
        setLoading(false)
        _profileEdited.value = true
    }

    private fun resetProfileEdited() {
        _profileEdited.value = false
    }

    private fun onAvatarUploaded() {
        avatarUpdatedEvent.value = true
        setLoading(false)
    }

    private fun getUserProfileDone(model: UserProfileResponseModel) {
        setLoading(false)
        birthDay = model.BirthDay
        // A null gender leaves the previous gender value in place.
        model.Gender?.let { genderData.value = it  }
        // Gender is set before the profile, so observers of userProfile see the updated gender
        // value.
        _userProfile.value = model
    }

    fun changePassword(oldPass: String, newPass: String) {
        // Unlike the other calls, this one never sets loading, and a success only emits
        // passwordChanged.
        viewModelScope.launch(Dispatchers.Main) {
            val dto = ChangePasswordDto(oldPass, newPass)
            repository.changePassword(dto).either(::handleFailure) {
                _passwordChanged.value = true
            }
        }
    }

}
