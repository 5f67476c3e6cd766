/*
 * Submits a rating and then a comment for one consultant. loadProfile must run first to publish
 * the profile and store the id. addRate posts the rate and, only on success, chains into
 * submitComment, whose success fires the one-shot done event. Loading is switched on before each
 * request and off as each step completes, and failures go to handleFailure.
 */
package app.consultant.revenue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.ui.livedata.SingleLiveEvent
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel
import com.evneDor.app.features.consultantRevenueScreen.AddCommentRequestModel
import com.evneDor.app.features.consultantRevenueScreen.AddRateRequestModel
import kotlinx.coroutines.launch

class ConsultantRevenueViewModel(private val consultantRevenueRepository: ConsultantRepository) : BaseViewModel() {
    /**
     * This stays null until loadProfile runs, and while it is null addRate does nothing.
     */
    private var consultantId: Long? = null
    private val profileData = MutableLiveData<ConsultantProfileModel>()
    val profile: LiveData<ConsultantProfileModel> = profileData
    private val doneEvent = SingleLiveEvent<Boolean>()
    val done: LiveData<Boolean> = doneEvent

    fun loadProfile(consultantProfileModel: ConsultantProfileModel, id: Long) {
        profileData.value = consultantProfileModel
        consultantId = id
    }

    fun addRate(rate: Int?, comment: String?) {
        consultantId?.let {
            // A null rate skips both requests, so a comment is never sent on its own.
            if (rate != null) {
                setLoading(true)
                viewModelScope.launch {
                    consultantRevenueRepository.addRate(AddRateRequestModel(rate, it, 0))
                        .either({ handleFailure(it) }, { submitComment(comment) })
                }
            }
        }
    }

    private fun submitComment(comment: String?) {
        // This clears the loading state set by addRate before checking the comment. With a null
        // comment, loading stays off and done never fires.
        setLoading(false)
        consultantId?.let {
            if (comment != null) {
                setLoading(true)
                viewModelScope.launch {
                    consultantRevenueRepository.addComment(AddCommentRequestModel(comment, it, 0))
                        .either({ handleFailure(it) }, { revenueDone(it) })
                }
            }
        }
    }

    /**
     * Because doneEvent is a SingleLiveEvent, the true value is meant to be delivered to an
     * observer once.
     */
    private fun revenueDone(unit: Unit) {
        setLoading(false)
        doneEvent.value = true
    }
}
