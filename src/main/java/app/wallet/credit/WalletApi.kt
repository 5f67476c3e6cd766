/*
 * Declares the Retrofit wallet endpoints as suspend functions. Each returns the raw Response
 * around a BaseResponseModel, so callers can check the HTTP status before reading the body.
 */
package app.wallet.credit

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.wallet.IncreseCashResponseModel
import com.evneDor.app.features.wallet.IncreseCasshRequestModel
import com.evneDor.app.features.wallet.UserTransActionDto
import com.evneDor.app.features.wallet.UserTransactionListing
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WalletApi {

    /**
     * This is the only endpoint with paging, selected by the page query parameter.
     */
    @GET("/transactions")
    suspend fun getTransactions(@Query("page") pageNumber: Int): Response<BaseResponseModel<UserTransactionListing>>

    @POST("/api/v1/Order/increaseCredit")
    suspend fun increaseCredit(@Body request: IncreseCasshRequestModel): Response<BaseResponseModel<IncreseCashResponseModel>>

    @POST("/api/v1/Credit/GetRemaining")
    suspend fun getRemainingCredit(): Response<BaseResponseModel<Long>>

    @GET("/api/v1/Credit/GetListCredit")
    suspend fun getCreditList(): Response<BaseResponseModel<List<UserTransActionDto>>>

}
