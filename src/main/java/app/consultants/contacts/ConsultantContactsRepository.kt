/*
 * Contract for loading consultant contacts, returning either a Failure or the full list.
 */
package app.consultants.contacts

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.messagesScreen.ConsultantContactModel

interface ConsultantContactsRepository {
    suspend fun getConsultantContacts(): Either<Failure, List<ConsultantContactModel>>
}
