/*
 * Retrofit suspend endpoints for registering an order and for reading the remaining credit.
 * registerOrder and registerOrderRaw post the same body to the same path. The first parses the
 * BaseResponseModel wrapper, while the raw one leaves the body typed as Any.
 */
package app.ordering

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.ordering.RegisterOrderDto
import com.evneDor.app.features.ordering.RegisterOrderResultDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OrderingApi {
    @POST("/api/v1/Order/RegisterOrderProductSku")
    suspend fun registerOrder(@Body registerOrderDto: RegisterOrderDto) : Response<BaseResponseModel<RegisterOrderResultDto>>

    @POST("/api/v1/Order/RegisterOrderProductSku")
    suspend fun registerOrderRaw(@Body registerOrderDto: RegisterOrderDto): Response<Any>

    @POST("/api/v1/Credit/GetRemaining")
    suspend fun getRemainingCredit(): Response<BaseResponseModel<Long>>
}
