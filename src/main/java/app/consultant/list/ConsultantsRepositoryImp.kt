/*
 * Implements the consultant repository by passing each network call to BaseRepository.request,
 * along with an identity mapper and an empty ArrayList as the last argument. The filter types and
 * sort options are fixed lists built locally, with no network access. networkHandler is used only
 * by the base class.
 */
package app.consultant.list

import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.consultantsScreen.Category
import com.evneDor.app.features.consultantsScreen.ConsultantListRequestDto
import com.evneDor.app.features.consultantsScreen.ConsultantModel
import com.evneDor.app.features.consultantsScreen.SortEnum
import com.evneDor.app.features.consultantsScreen.State
import com.evneDor.app.features.consultantsScreen.TypeEnum

class ConsultantsRepositoryImp(
    private val consultantsNetwork: ConsultantsNetwork,
    networkHandler: NetworkChecker
) : BaseRepository(networkHandler), ConsultantsRepository {

    override suspend fun getCategories(): Either<Failure, List<Category>> {
        // The function reference is invoked by request, and { it } passes the unwrapped body on
        // unchanged as the result list.
        return request(
            consultantsNetwork::getCategories,
            { it },
            ArrayList()
        )
    }

    override suspend fun getCities(version: String): Either<Failure, List<State>> {
        return request(
            { consultantsNetwork.fetchStates(version) },
            { it },
            ArrayList()
        )
    }

    override fun getTypes(): List<TypeEnum> {
        // Callers receive the types in this order: InPerson first, then Phone.
        return listOf(
            TypeEnum.InPerson,
            TypeEnum.Phone
        )
    }

    override fun getSortOptions(): List<SortEnum> {
        return listOf(
            SortEnum.MenToWomen,
            SortEnum.WomenToMen,
            SortEnum.MostRate
        )
    }

    override suspend fun getAllConsultants(requestDto: ConsultantListRequestDto): Either<Failure, List<ConsultantModel>> {
        // requestDto is captured and sent unchanged as the POST body.
        return request(
            { consultantsNetwork.fetchConsultants(requestDto) },
            { it },
            ArrayList()
        )
    }


}
