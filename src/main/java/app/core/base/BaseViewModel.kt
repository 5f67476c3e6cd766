/*
 * Base ViewModel that exposes failures and a loading flag as single live events; reporting a
 * failure through handleFailure also sets loading to false.
 */
package app.core.base

import androidx.lifecycle.ViewModel
import app.ui.livedata.SingleLiveEvent
import com.evneDor.app.core.exception.Failure

abstract class BaseViewModel: ViewModel() {

    var failureEvent =  SingleLiveEvent<Failure>()
    var loadingEvent =  SingleLiveEvent<Boolean>()

    fun handleFailure(failure: Failure) {
        failureEvent.value = failure
        setLoading(false)
    }


    fun setLoading(boolean:Boolean) {
        loadingEvent.value = boolean
    }

}
