package lecture.data

import com.evneDor.app.AppTest
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.SARA
import com.evneDor.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.KoinComponent
import org.koin.core.get

class LectureViewModelTest : AppTest(), KoinComponent {

    @Test
    fun lectureDetailArrivesThroughTheViewModelKoinRegisters() {
        signIn()
        val viewModel = get<LectureViewModel>()
        viewModel.getLectureDetailData(1)
        waitFor { viewModel.getLectureDetailLiveData().value != null }
        val detail = viewModel.getLectureDetailLiveData().value!!
        assertEquals(SARA, detail.producer)
        assertEquals(1L, detail.producerId)
        assertEquals(90000L, detail.price)
    }
}
