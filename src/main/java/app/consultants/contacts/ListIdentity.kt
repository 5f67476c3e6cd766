package app.consultants.contacts

import com.evneDor.app.features.messagesScreen.MessageModel

/**
 * Mapper for request that returns the message list unchanged.
 */
object ListIdentity : ((List<MessageModel>) -> List<MessageModel>) {
    override fun invoke(it: List<MessageModel>) = it
}
