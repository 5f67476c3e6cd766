/*
 * Checks that the Koin-provided LectureViewModel publishes the lecture the server serves: after
 * signIn it asks for lecture 1 and waits until its LiveData holds a value.
 */
package lecture.data

import com.evneDor.app.AppTest
import com.evneDor.app.features.lecturescreen.LectureDetailDataResponse
import com.evneDor.app.waitFor
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.KoinComponent
import org.koin.core.get
import java.net.URL

class LectureViewModelTest : AppTest(), KoinComponent {

    @Test
    fun lectureDetailArrivesThroughTheViewModelKoinRegisters() {
        signIn()
        val viewModel = get<LectureViewModel>()
        viewModel.getLectureDetailData(1)
        waitFor { viewModel.getLectureDetailLiveData().value != null }
        // The expected lecture is fetched straight from lectureDetail with a freshly issued bearer
        // token, and only its Data member is parsed into the same response type for the
        // comparison.
        val served = URL("${server.baseUrl}/lectureDetail?id=1").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer " + server.issueTokens("09120000000").first) }
            .getInputStream().reader().use { JsonParser.parseReader(it).asJsonObject.get("Data") }
        assertEquals(Gson().fromJson(served, LectureDetailDataResponse::class.java), viewModel.getLectureDetailLiveData().value)
    }
}
