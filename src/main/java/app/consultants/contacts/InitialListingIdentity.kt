package app.consultants.contacts

import com.evneDor.app.features.messagesScreen.MessageListing

/**
 * Mapper for request that passes the first page through unchanged.
 */
object InitialListingIdentity : ((MessageListing) -> MessageListing) {
    override fun invoke(it: MessageListing) = it
}
