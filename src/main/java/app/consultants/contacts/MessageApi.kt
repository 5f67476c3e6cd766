/*
 * Declares Retrofit endpoints for chat: fetching paged or per-chat messages, fetching a list of
 * ConsultantContactModel, posting a message and uploading one image part. Each call is a suspend
 * function returning the raw Response, so callers check the HTTP status before reading the
 * BaseResponseModel body.
 */
package app.consultants.contacts

import com.evneDor.app.core.base.BaseResponseModel
import com.evneDor.app.features.messagesScreen.ConsultantContactModel
import com.evneDor.app.features.messagesScreen.MessageListing
import com.evneDor.app.features.messagesScreen.MessageModel
import com.evneDor.app.features.messagesScreen.PostChatResultDto
import com.evneDor.app.features.messagesScreen.PostMessageDto
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageApi {
    /**
     * A leading slash makes Retrofit resolve the path against the host root, dropping any path
     * segment of the base URL.
     */
    @GET("/messages")
    suspend fun getMessages(
        @Query("page") page: Int,
        @Query("id") chatId: String,
    ): Response<BaseResponseModel<MessageListing>>

    @POST("/api/v1/Messages")
    suspend fun postMessage(
        @Body postMessageDto: PostMessageDto,
    ): Response<BaseResponseModel<PostChatResultDto>>

    @GET("/api/v1/Messages/GetAllMessages")
    suspend fun getAllMessages(): Response<BaseResponseModel<List<ConsultantContactModel>>>

    @Multipart
    @POST("/uploadImageMessage")
    suspend fun uploadImage(
        @Part file: MultipartBody.Part,
    ): Response<BaseResponseModel<String>>

    /**
     * chatId is URL-encoded into the path, and showRead is sent as the query value true or false.
     */
    @GET("/api/v1/Messages/GetMessages/{chatId}")
    suspend fun getChatMessages(
        @Path("chatId") chatId: String,
        @Query("showRead") showRead: Boolean,
    ): Response<BaseResponseModel<List<MessageModel>>>
}
