/*
 * Drives the two-step password reset. forgotPassword stores the phone number and asks for a reset,
 * and newPassword later copies that stored number into the model before submitting it. Each call
 * turns loading on and runs the repository call in viewModelScope on the main dispatcher. It then
 * routes the Either to the inherited handleFailure or to a success callback, which turns loading
 * off and fires a one-shot event.
 */
package app.auth.forgetpass.nav

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.ui.livedata.SingleLiveEvent
import com.evneDor.app.features.forgetPass.NewPassWordModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForgotPassViewModel(private val repository: ForgotPassRepository) : BaseViewModel() {

    private fun forgotPassDone(unit: Unit) {
        setLoading(false)
        _forgotPassDone.value = true
    }

    private val _forgotPassDone = SingleLiveEvent<Boolean>()
    val forgotPassDone: LiveData<Boolean>
        get() = _forgotPassDone


    private val _newPassDone = SingleLiveEvent<Boolean>()
    val newPassDone: LiveData<Boolean>
        get() = _newPassDone

    private val _phoneNumber = MutableLiveData<String>()
    val phoneNumber: LiveData<String>
        get() = _phoneNumber

    fun forgotPassword(phoneNumber: String) {
        _phoneNumber.value = phoneNumber
        setLoading(true)

        viewModelScope.launch(Dispatchers.Main) {
            repository.forgotPassword(phoneNumber)
                .either(::handleFailure, ::forgotPassDone)
        }

    }

    fun newPassword(newPassWordModel: NewPassWordModel) {
        setLoading(true)
        // If no phone number has been stored yet, the model keeps whatever phoneNumber it already
        // had.
        _phoneNumber.value?.let {
            newPassWordModel.phoneNumber = it
        }
        viewModelScope.launch(Dispatchers.Main) {
            repository.newPassword(newPassWordModel)
                .either(::handleFailure, ::newPassDone)
        }

    }

    private fun newPassDone(unit: Unit) {
        setLoading(false)
        _newPassDone.value = true
    }

}
