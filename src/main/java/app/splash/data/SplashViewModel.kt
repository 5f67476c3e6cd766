/*
 * Drives the splash screen: after a 3-second delay it fetches version info, then chooses between a
 * forced update, an optional update, showing the stored update log, or moving on to login or home.
 * Each outcome is pushed to the view through its own LiveData field, exposed read-only by the
 * getters at the end. Control runs init, requestAppVersion, handleCheckAppVersionResponse, then
 * navigateNext; the public start and sendTokenAndNavigate re-enter that chain.
 */
package app.splash.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.ui.livedata.SingleLiveEvent
import com.evneDor.app.features.splash.AppVersionResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel(private val repository: SplashRepository) : BaseViewModel() {

    /**
     * Kept from the last version response so publishDownloadUrl can emit it later; it is null
     * until a response arrives.
     */
    private var downloadUrl: String? = null
    private val loginRequired = MutableLiveData<Boolean>()
    private val homeRequired = MutableLiveData<Boolean>()
    private val forceUpdateRequired = MutableLiveData<Boolean>()
    private val softUpdateRequired = MutableLiveData<Boolean>()
    private val updateLog = MutableLiveData<String>()
    private val dismissRequested = MutableLiveData<Boolean>()
    private val downloadUrlEvent: MutableLiveData<String> = SingleLiveEvent()

    fun init() {
        viewModelScope.launch {
            delay(3000)
            requestAppVersion("Android_User")
        }
    }

    fun start() {
        navigateNext()
    }

    fun sendTokenAndNavigate() {
        repository.markUpdateLogShown()
        navigateToAuthOrHome()
    }

    fun publishDownloadUrl() {
        downloadUrlEvent.value = downloadUrl
    }

    fun dismissUpdateDialog() {
        dismissRequested.value = true
    }

    private fun handleCheckAppVersionResponse(model: AppVersionResponseModel) {
        setLoading(false)
        downloadUrl = model.DownloadUrl
        repository.saveUpdateLog(model.Description)

        if (model.IsForced) {
            // Forced case: only a VersionNumber above 701 forces the update. For example, IsForced
            // with 702 sets forceUpdateRequired, while IsForced with 700 falls through to
            // navigateNext.
            if (model.VersionNumber > 701) {
                forceUpdateRequired.value = true
                return
            }
            navigateNext()
            return
        }

        // A missing MinVersion counts as 0, so VersionNumber alone decides. For example,
        // MinVersion 650 with VersionNumber 710 gives a soft update, and MinVersion 705 gives a
        // forced one.
        val minVersion = model.MinVersion?.VersionNumber ?: 0f
        when {
            minVersion > 701 -> {
                forceUpdateRequired.value = true
            }

            model.VersionNumber > 701 -> {
                softUpdateRequired.value = true
            }

            else -> {
                navigateNext()
            }
        }
    }

    private fun navigateToAuthOrHome() {
        if (!repository.hasAccessToken()) {
            loginRequired.value = true
        } else {
            navigateToHome()
        }
    }

    private fun navigateToHome() {
        if (repository.shouldSendFirebaseToken()) {
            // The token is marked sent only when the server took it; home opens either way.
            viewModelScope.launch(Dispatchers.Main) {
                repository.sendFirebaseTokenToServer().either({}, { if (it) repository.markTokenSentToServer() })
                // Set after the send finishes, inside the Main-dispatched coroutine, because
                // LiveData.value must be assigned on the main thread.
                homeRequired.value = true
            }
        } else {
            homeRequired.value = true
        }
    }

    private fun navigateNext() {
        // Order matters: once the log is marked shown, routing goes straight on. A non-empty
        // unshown log is posted first. An empty one is marked shown and skipped via
        // sendTokenAndNavigate.
        if (repository.isUpdateLogShown()) {
            navigateToAuthOrHome()
        } else if (repository.getUpdateLog().isNotEmpty()) {
            updateLog.value = repository.getUpdateLog()
        } else {
            sendTokenAndNavigate()
        }
    }

    private fun requestAppVersion(titleType: String) {
        setLoading(true)
        viewModelScope.launch(Dispatchers.Main) {
            repository.checkAppVersion(titleType).either(::handleFailure, ::handleCheckAppVersionResponse)
        }
    }

    fun getLoginRequired(): LiveData<Boolean> = loginRequired

    fun getHomeRequired(): LiveData<Boolean> = homeRequired

    fun getForceUpdateRequired(): LiveData<Boolean> = forceUpdateRequired

    fun getSoftUpdateRequired(): LiveData<Boolean> = softUpdateRequired

    fun getUpdateLog(): LiveData<String> = updateLog

    fun getDismissRequested(): LiveData<Boolean> = dismissRequested

    fun getDownloadUrlEvent(): LiveData<String> = downloadUrlEvent
}
