/*
 * Drives phone sign-up: register sends the number and password, verify sends a code for that
 * number, and updateUser sends the profile. Each call raises the loading flag, runs the repository
 * call in viewModelScope and routes the Either result to handleFailure or to a private
 * done-handler that posts a LiveData event. register stores the phone number that verify and
 * resendVerifyCode later read, so it must run first. A successful resend starts a two-minute
 * countdown.
 */
package app.features.register

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.ui.livedata.SingleLiveEvent
import com.evneDor.app.features.register.GENDER
import com.evneDor.app.features.register.RegisterModel
import com.evneDor.app.features.register.RegisterVerifyResponseModel
import com.evneDor.app.features.register.UpdateUserModel
import com.evneDor.app.features.register.VerifyModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterViewModel(private val repository: RegisterRepository) : BaseViewModel() {
    private val _verified = SingleLiveEvent<Boolean>()
    val verified: LiveData<Boolean> get() = _verified
    private val _registered = SingleLiveEvent<Boolean>()
    val registered: LiveData<Boolean> get() = _registered
    private val _phoneNumberData = MutableLiveData<String>()
    val phoneNumberData: LiveData<String> get() = _phoneNumberData
    private val _userUpdated = SingleLiveEvent<Boolean>()
    val userUpdated: LiveData<Boolean> get() = _userUpdated
    private val _secondsLeft = MutableLiveData<Long>()
    val secondsLeft: LiveData<Long> get() = _secondsLeft
    private val _timerFinished = SingleLiveEvent<Boolean>()
    val timerFinished: LiveData<Boolean> get() = _timerFinished
    var birthDay: String? = null
    var countDownTimer: CountDownTimer? = null
    fun register(phoneNumber: String, password: String) {
        // Stored before the request, so the number stays set even if registration fails.
        _phoneNumberData.value = phoneNumber
        setLoading(true)
        viewModelScope.launch(Dispatchers.Main) {
            val model = RegisterModel(phoneNumber, password)
            repository.register(model).either(::handleFailure, ::registerDone)
        }
    }

    private fun registerDone(result: String) {
        _registered.value = true
        setLoading(false)
    }

    fun verify(code: String) {
        setLoading(true)
        viewModelScope.launch(Dispatchers.Main) {
            // With no stored number, the coroutine returns without calling the repository.
            val model = VerifyModel(_phoneNumberData.value ?: return@launch, code)
            repository.verify(model).either(::handleFailure, ::verifyDone)
        }
    }

    private fun verifyDone(registerVerifyResponseModel: RegisterVerifyResponseModel) {
        setLoading(false)
        // Tokens are saved before verified fires, so observers reacting to it find them stored.
        repository.saveTokens(registerVerifyResponseModel)
        _verified.value = true
    }

    fun updateUser(updateUserModel: UpdateUserModel) {
        // A Gender equal to an entry's gender value is replaced by that entry's toString(); any
        // other value is sent unchanged.
        if (updateUserModel.Gender == GENDER.MAN.gender) updateUserModel.Gender = GENDER.MAN.toString()
        else if (updateUserModel.Gender == GENDER.WOMAN.gender) updateUserModel.Gender = GENDER.WOMAN.toString()
        setLoading(true)
        viewModelScope.launch(Dispatchers.Main) {
            repository.updateUser(updateUserModel).either(::handleFailure, ::updateUserDone)
        }
    }

    private fun updateUserDone(unit: Unit) {
        _userUpdated.value = true
        setLoading(false)
    }

    fun resendVerifyCode() {
        setLoading(true)
        // viewModelScope uses the main dispatcher by default, so the done-handler can set LiveData
        // values directly, as in the other calls.
        viewModelScope.launch {
            repository.resendVerifyCode(_phoneNumberData.value ?: return@launch)
                .either(::handleFailure, ::resendVerifyCodeDone)
        }
    }

    private fun resendVerifyCodeDone(unit: Unit){
        setLoading(false)
        // The countdown restarts only after the resend succeeded.
        startTimer()
    }

    // Two-minute countdown that reports the remaining seconds once per second.
    fun startTimer() {
        _timerFinished.value = false
        countDownTimer = object : CountDownTimer(120000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 119400 ms left shows as 119.
                _secondsLeft.value = millisUntilFinished / 1000
            }

            override fun onFinish() {
                _timerFinished.value = true
            }
        }
        countDownTimer?.start()
    }

    fun cancelTimer(){
        // Does nothing when no timer was started.
        countDownTimer?.cancel()
    }
}
