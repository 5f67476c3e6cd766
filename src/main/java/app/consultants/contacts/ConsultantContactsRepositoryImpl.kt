/*
 * Loads consultant contacts through BaseRepository.request, which receives the MessageApi call, a
 * transform and a default value.
 */
package app.consultants.contacts

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.messagesScreen.ConsultantContactModel
import app.core.base.BaseRepository
import app.network.NetworkChecker

class ConsultantContactsRepositoryImpl(
    private val messagesNetwork: MessageApi,
    networkHandler: NetworkChecker
) : BaseRepository(networkHandler),
    ConsultantContactsRepository {
    /**
     * The transform returns the API result unchanged, and an empty mutable list is passed as the
     * default.
     */
    override suspend fun getConsultantContacts(): Either<Failure, List<ConsultantContactModel>> {
        return request(
            call = { messagesNetwork.getAllMessages() },
            transform = {
                it
            }, default = mutableListOf()
        )
    }
}
