package app.consultants.contacts

import com.evneDor.app.features.messagesScreen.MessageListing

// Create custom identities
object ListingIdentity : ((MessageListing) -> MessageListing) {
    /**
     * Mapper for request that passes later message pages through unchanged.
     */
    override fun invoke(it: MessageListing) = it
}
