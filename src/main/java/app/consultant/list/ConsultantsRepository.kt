/*
 * Defines the consultant-list data contract. The three suspend calls return Either a Failure or
 * the loaded list, while the filter types and sort options are returned directly, with no
 * suspension or failure case.
 */
package app.consultant.list

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.consultantsScreen.Category
import com.evneDor.app.features.consultantsScreen.ConsultantListRequestDto
import com.evneDor.app.features.consultantsScreen.ConsultantModel
import com.evneDor.app.features.consultantsScreen.SortEnum
import com.evneDor.app.features.consultantsScreen.State
import com.evneDor.app.features.consultantsScreen.TypeEnum

interface ConsultantsRepository {

    suspend fun getCategories(): Either<Failure, List<Category>>
    /**
     * The version is passed through to the states request.
     */
    suspend fun getCities(version: String): Either<Failure, List<State>>
    fun getTypes(): List<TypeEnum>
    fun getSortOptions(): List<SortEnum>
    suspend fun getAllConsultants(requestDto: ConsultantListRequestDto): Either<Failure, List<ConsultantModel>>
}
