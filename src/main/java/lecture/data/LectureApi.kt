/*
 * Retrofit declaration of the lecture detail endpoint, which passes the id as a query parameter
 * and returns the raw Response wrapping a BaseResponseModel.
 */
package lecture.data

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.lecturescreen.LectureDetailDataResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface LectureApi {

    @GET("/lectureDetail")
    suspend fun fetchLectureDetail(@Query("id") id: Int): Response<BaseResponseModel<LectureDetailDataResponse>>
}
