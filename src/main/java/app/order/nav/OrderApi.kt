/*
 * Retrofit declarations for two GET endpoints, each returning a response that wraps a list of
 * OrderModel in BaseResponseModel.
 */
package app.order.nav

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.ordersScreen.OrderModel
import retrofit2.Response
import retrofit2.http.GET

interface OrderApi {
    @GET("/api/v1/Order/GetListOrder")
    suspend fun getOrders(): Response<BaseResponseModel<List<OrderModel>>>
    @GET("/consultants")
    suspend fun getConsultantOrders(): Response<BaseResponseModel<List<OrderModel>>>
}
