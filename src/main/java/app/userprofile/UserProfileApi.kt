/*
 * Declares the Retrofit suspend endpoints for the signed-in user's profile: fetching it and
 * updating the notification flag, avatar, password and user info. Every call returns a raw
 * Response, so the caller handles HTTP status. userProfile and updateUserInfo wrap their bodies in
 * BaseResponseModel; the others carry no body.
 */
package app.userprofile

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.userprofilescreen.Avatar
import com.evneDor.app.features.userprofilescreen.ChangePasswordDto
import com.evneDor.app.features.userprofilescreen.UserProfileModel
import com.evneDor.app.features.userprofilescreen.UserProfileResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserProfileApi {
    @GET("/api/v1/Users")
    suspend fun userProfile(): Response<BaseResponseModel<UserProfileResponseModel>>

    @POST("/api/v1/Users/UpdateStatusSendNotification")
    suspend fun updateNotificationStatus(@Query("status")status: Boolean): Response<Unit>

    @POST("/api/v1/Users/UpdateAvatar")
    suspend fun uploadAvatar(@Body avatar: Avatar): Response<Unit>

    @POST("/api/v1/Users/ChangePassword")
    suspend fun changePassword(@Body dto: ChangePasswordDto): Response<Unit>

    @POST("/api/v1/Users/UpdateUserInfo")
    suspend fun updateUserInfo(@Body model: UserProfileModel): Response<BaseResponseModel<Unit>>
}
