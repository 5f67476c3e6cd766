package lecture.data

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.lecturescreen.LectureDetailDataResponse
import retrofit2.Response
import retrofit2.http.GET

interface LectureApi {

    /**
     * The leading slash resolves the path from the host root, ignoring any base URL path.
     */
    @GET("/lectureDetail")
    suspend fun fetchLectureDetail(): Response<BaseResponseModel<LectureDetailDataResponse>>
}
