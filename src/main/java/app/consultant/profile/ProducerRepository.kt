/*
 * Fetches a consultant's profile and comments. Each result is an Either that holds a Failure on
 * one side or the data on the other.
 */
package app.consultant.profile

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.consultantProfile.ConsultantProfileCommentModel
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel

interface ProducerRepository {

    suspend fun getConsultantProfile(id: Long): Either<Failure, ConsultantProfileModel>

    suspend fun getConsultantComments(id: Long): Either<Failure, List<ConsultantProfileCommentModel>>
}
