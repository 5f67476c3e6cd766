/*
 * Loads a consultant's profile through ProducerRepository and splits it into separate LiveData
 * streams: the profile, its comments, its resume URL and a flag for a missing resume.
 * refreshProducerProfileData starts the load. On success handleConsultantProfileData publishes
 * each part, and on failure the result goes to handleFailure. The comment, resume and flag streams
 * are MutableLiveData that keep their last value for later observers.
 */
package app.consultant.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.ui.livedata.SingleLiveEvent
import com.evneDor.app.features.consultantProfile.ConsultantComment
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsultantProfileViewModel(

    private val producerRepository: ProducerRepository

) : BaseViewModel() {

    private val _consultantProfile = SingleLiveEvent<ConsultantProfileModel>()
    private val _consultantComments = MutableLiveData<List<ConsultantComment>>()
    private val _consultantResume = MutableLiveData<String>()
    private val _resumeNotUploaded = MutableLiveData<Boolean>()


    val consultantComments: LiveData<List<ConsultantComment>>
        get() = _consultantComments

    val resumeNotUploaded: LiveData<Boolean>
        get() = _resumeNotUploaded

    val consultantProfile: LiveData<ConsultantProfileModel>
        get() = _consultantProfile

    val consultantResume: LiveData<String>
        get() = _consultantResume

    /**
     * Each load tells whether a resume is missing, and sets the URL when there is one.
     */
    private fun handleResume(resume: String?) {
        // For example, resume = null sets the flag to true and leaves _consultantResume unchanged.
        // Any earlier URL stays in it, and observers must use the flag to hide it.
        _resumeNotUploaded.value = resume == null
        if (resume != null) _consultantResume.value = resume
    }

    fun refreshProducerProfileData(id: Long) {

        setLoading(true)

        // Running on Dispatchers.Main lets the handlers assign LiveData.value directly, because
        // that assignment must happen on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            producerRepository.getConsultantProfile(id).either(
                ::handleFailure,
                ::handleConsultantProfileData
            )
        }
    }

    private fun handleConsultantProfileData(consultantProfileModel: ConsultantProfileModel) {

        setLoading(false)
        // Assignments reach active observers at once, so the profile is delivered first, then the
        // comments, then the resume state.
        _consultantProfile.value = consultantProfileModel
        handleComments(consultantProfileModel.ConsultantComment)
        handleResume(consultantProfileModel.consultantResume)
    }

    private fun handleComments(comments: List<ConsultantComment>) {
        _consultantComments.value = comments
    }
}
