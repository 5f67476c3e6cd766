/*
 * Loads a lecture's details through the repository and publishes a successful result as LiveData
 * for the screen to observe. Failures go to the inherited handleFailure. The screen observes
 * getLectureDetailLiveData and starts loads with getLectureDetailData.
 */
package lecture.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import com.evneDor.app.features.lecturescreen.LectureDetailDataResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LectureViewModel(
    private val lectureRepository: LectureRepository
) : BaseViewModel() {



    var lectureId: Long = 0

    private val lectureDetailLiveData = MutableLiveData<LectureDetailDataResponse>()
    fun getLectureDetailLiveData(): LiveData<LectureDetailDataResponse> = lectureDetailLiveData

    fun getLectureDetailData(id: Int) {
        // Running on Main lets the success handler assign LiveData.value directly, which requires
        // the main thread. Each call starts its own coroutine, so repeated calls can run
        // concurrently.
        viewModelScope.launch(Dispatchers.Main) {
            lectureRepository.getLectureDetail(id).either(::handleFailure, ::handleLectureDetailData)
        }
    }

    private fun handleLectureDetailData(lectureDetailDataResponse: LectureDetailDataResponse) {
        lectureDetailLiveData.value = lectureDetailDataResponse

    }
}
