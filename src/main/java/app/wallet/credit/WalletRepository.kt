/*
 * Defines wallet data access for the view layer. The three suspend calls report their outcome as
 * an Either with a Failure on the left. getTransactions does not suspend and returns a Listing
 * instead.
 */
package app.wallet.credit

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.consultantsScreen.Listing
import com.evneDor.app.features.wallet.IncreseCashResponseModel
import com.evneDor.app.features.wallet.IncreseCasshRequestModel
import com.evneDor.app.features.wallet.UserTransActionDto
import com.evneDor.app.features.wallet.UserTransactionResponse

interface WalletRepository {

    /**
     * It takes a page size, whereas WalletApi.getTransactions takes a page number.
     */
    fun getTransactions(pageSize: Int): Listing<UserTransactionResponse>

    suspend fun increaseCredit(request: IncreseCasshRequestModel): Either<Failure, IncreseCashResponseModel>

    suspend fun getRemainingCredit(): Either<Failure, Long>

    suspend fun getCreditList(): Either<Failure, List<UserTransActionDto>>


}
