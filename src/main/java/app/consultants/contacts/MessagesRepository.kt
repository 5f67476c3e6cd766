/*
 * Contract for chat messages: a paged Listing for one chat with a given page size, posting a
 * message for a PostChatResultDto, uploading a file for a String result, and loading one chat's
 * messages at once.
 */
package app.consultants.contacts

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.consultantsScreen.Listing
import com.evneDor.app.features.messagesScreen.MessageModel
import com.evneDor.app.features.messagesScreen.PostChatResultDto
import com.evneDor.app.features.messagesScreen.PostMessageDto
import java.io.File

interface MessagesRepository {

    fun getListing(chatId: String, pageSize: Int): Listing<MessageModel>

    suspend fun postMessage(message: PostMessageDto): Either<Failure, PostChatResultDto>

    suspend fun uploadFile(file: File): Either<Failure, String>


    suspend fun getMessages(chatId: String): Either<Failure, List<MessageModel>>

}
