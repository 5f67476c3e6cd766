/*
 * Sends the stored Firebase token to the server from viewModelScope when sendTokenIfNeeded finds
 * the token present and not yet sent.
 */
package app.mainpage.token

import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import kotlinx.coroutines.launch

class MainPageViewModel(private val repository: MainPageRepository) :BaseViewModel() {


    private fun sendFirebaseTokenToServer() {
        viewModelScope.launch {
            repository.sendFirebaseToken().either(
                { handleSetFirebaseResponse(false) },
                ::handleSetFirebaseResponse
            )
        }
    }

    /**
     * A failure or a false result leaves the flag unset, so a later sendTokenIfNeeded call
     * retries, while true marks the token sent.
     */
    private fun handleSetFirebaseResponse(success: Boolean) {
        if (success){
            repository.markTokenSent()
        }
    }

    fun sendTokenIfNeeded() {
        if (!repository.needsTokenSend())sendFirebaseTokenToServer()
    }
}
