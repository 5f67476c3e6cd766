/*
 * Retrofit endpoint that posts an UpdateUserModel as the body to update the user's info; the
 * response wraps no payload.
 */
package app.features.register

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.register.UpdateUserModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ProfileApi {
	@POST("/api/v1/Users/UpdateUserInfo")
	suspend fun updateUser(@Body model: UpdateUserModel):  Response<BaseResponseModel<Unit>>
	
}
