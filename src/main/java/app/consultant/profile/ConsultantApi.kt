/*
 * Declares the Retrofit endpoints for a consultant's profile and comments. Both are suspending
 * calls that return the raw Retrofit Response, which leaves status and body handling to the
 * caller.
 */
package app.consultant.profile

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.consultantProfile.ConsultantProfileCommentModel
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ConsultantApi {

    @GET("/api/v1/Consultant/{id}")
    suspend fun getConsultantProfile(@Path("id") id: Long):
            Response<ConsultantProfileModel>

    /**
     * Unlike the profile call, the id goes in the query string and the list comes wrapped in
     * BaseResponseModel.
     */
    @GET("/consultantComments")
    suspend fun getConsultantComments(@Query("id") id: Long):
            Response<BaseResponseModel<MutableList<ConsultantProfileCommentModel>>>
}
