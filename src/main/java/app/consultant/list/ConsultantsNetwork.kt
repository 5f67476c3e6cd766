/*
 * Declares the Retrofit endpoints for consultant data: the speciality categories, a filtered
 * consultant list sent as a POST body, and the list of states chosen by a version query parameter.
 * Each call suspends and returns the raw Retrofit Response around a BaseResponseModel, so callers
 * check the status and unwrap the body.
 */
package app.consultant.list

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.consultantsScreen.Category
import com.evneDor.app.features.consultantsScreen.ConsultantListRequestDto
import com.evneDor.app.features.consultantsScreen.ConsultantModel
import com.evneDor.app.features.consultantsScreen.State
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConsultantsNetwork {

    @GET("/api/v1/Consultant/ConsultantSpeciality")
    suspend fun getCategories(): Response<BaseResponseModel<List<Category>>>

    @POST("/api/v1/Consultant/GetConsultant")
    suspend fun fetchConsultants(@Body consultantListRequestDto: ConsultantListRequestDto): Response<BaseResponseModel<List<ConsultantModel>>>

    @GET("/api/v1/Consultant/GetListStates")
    suspend fun fetchStates(@Query("version") dto: String): Response<BaseResponseModel<List<State>>>
}
