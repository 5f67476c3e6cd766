/*
 * Declares the Retrofit endpoints for loading one order's detail, confirming or cancelling it, and
 * fetching a pass extension string. Each is a suspend call that returns the raw Retrofit Response,
 * whose body is wrapped in BaseResponseModel.
 */
package app.consultant.nav

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.orderDetail.OrderDetailResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface OrderDetailApi {

    /**
     * The orderId argument replaces the {orderId} placeholder in the path.
     */
    @GET(value = "/api/v1/Order/{orderId}")
    suspend fun orderDetail(@Path("orderId") orderId: String): Response<BaseResponseModel<OrderDetailResponseModel>>

    /**
     * Confirm and cancel are also GET requests with no body; only the id in the path tells them
     * which order, and the reply carries a Boolean.
     */
    @GET(value = "/api/v1/Order/ConfirmOrderByUser/{orderId}")
    suspend fun confirmOrder(@Path("orderId") orderId: String): Response<BaseResponseModel<Boolean>>

    @GET(value = "/api/v1/Order/CancelOrder/{orderId}")
    suspend fun cancelOrder(@Path("orderId") orderId: String): Response<BaseResponseModel<Boolean>>

    @GET(value = "/api/v1/Users/GetPassExtension")
    suspend fun getPassExtension(): Response<BaseResponseModel<String>>
}
