/*
 * Drives the login screen. login builds a request with the fixed second value "User" and runs it
 * through the repository. On success it saves the tokens and emits true on loginStateData, and
 * failures go to the inherited handleFailure.
 */
package login.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import com.evneDor.app.features.login.LoginRequestModel
import com.evneDor.app.features.login.LoginResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginRepository: LoginRepository
) : BaseViewModel() {

    private val loginStateData = MutableLiveData<Boolean>()

    fun isLoggedIn() = loginRepository.isLoggedIn()

    fun getLoginStateData(): LiveData<Boolean> = loginStateData

    fun login(phoneNumber: String, password: String) {
        setLoading(true)
        viewModelScope.launch(Dispatchers.Main) {
            val model = LoginRequestModel(phoneNumber, "User", password)
            loginRepository.login(model).either(::handleFailure, ::loginDone)
        }
    }

    private fun loginDone(loginResponseModel: LoginResponseModel) {
        // Tokens are saved before true is emitted, so observers that react to the state already
        // see isLoggedIn return true.
        setLoading(false)
        loginRepository.saveLogin(loginResponseModel)
        loginStateData.value = true
    }
}
