package app.consultants.contacts

import com.evneDor.app.features.messagesScreen.PostChatResultDto

/**
 * Mapper for request that returns the post-chat result unchanged.
 */
object PostResultIdentity : ((PostChatResultDto) -> PostChatResultDto) {
    override fun invoke(it: PostChatResultDto) = it
}
