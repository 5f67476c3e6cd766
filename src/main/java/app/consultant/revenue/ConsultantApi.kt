/*
 * Declares the Retrofit endpoints for posting a consultant rating and a consultant comment. Each
 * call suspends and returns the raw HTTP response, whose body carries no data payload.
 */
package app.consultant.revenue

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.consultantRevenueScreen.AddCommentRequestModel
import com.evneDor.app.features.consultantRevenueScreen.AddRateRequestModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ConsultantApi {
    @POST("/api/v1/Consultant/AddRate")
    suspend fun addRate(@Body model: AddRateRequestModel):Response<BaseResponseModel<Unit>>

    @POST("/api/v1/Consultant/AddComment")
    suspend fun addComment(@Body model: AddCommentRequestModel):Response<BaseResponseModel<Unit>>

}
