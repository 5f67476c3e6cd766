/*
 * Exposes wallet data to the UI as LiveData held in private mutable backing fields. Each public
 * method starts a coroutine in viewModelScope and calls one repository method. It then routes the
 * either result to handleFailure on the left, or into a backing field on the right. Transactions
 * and top-up set the shared loading flag true before the call and false only in their success
 * branch, while loadUserCash never touches it.
 */
package app.wallet.credit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.ui.livedata.SingleLiveEvent
import com.evneDor.app.features.wallet.IncreseCashResponseModel
import com.evneDor.app.features.wallet.IncreseCasshRequestModel
import com.evneDor.app.features.wallet.UserTransActionDto
import kotlinx.coroutines.launch

class WalletViewModel(private val repository: WalletRepository) : BaseViewModel() {

    private val _transactions = MutableLiveData<List<UserTransActionDto>>()
    val transactions: LiveData<List<UserTransActionDto>>
        get() = _transactions

    /**
     * The top-up response goes through a SingleLiveEvent, unlike the other two outputs, which use
     * plain MutableLiveData.
     */
    private val _increaseCashResult = SingleLiveEvent<IncreseCashResponseModel>()
    val increaseCashResult: LiveData<IncreseCashResponseModel>
        get() = _increaseCashResult

    private val _userCash = MutableLiveData<Long>()
    val userCash: LiveData<Long>
        get() = _userCash

    fun loadTransActions() {
        setLoading(true)
        viewModelScope.launch {
            (repository.getCreditList())
                .either(
                    ::handleFailure
                ) {
                    // Loading is cleared only here; a failed call goes to handleFailure instead.
                    setLoading(false)
                    _transactions.value = it
                }
        }
    }

    fun loadUserCash() {
        viewModelScope.launch {
            (repository.getRemainingCredit())
                .either(
                    ::handleFailure,
                    ::loadUserCashDone
                )
        }
    }

    fun requestIncreaseCash(amount: Long, bankGateway: Int) {
        setLoading(true)
        viewModelScope.launch {
            // The third field is always the fixed "android_user" value; callers supply only amount
            // and gateway.
            val model = IncreseCasshRequestModel(amount, bankGateway, "android_user")
            (repository.increaseCredit(model))
                .either(
                    ::handleFailure
                ) {
                    setLoading(false)
                    _increaseCashResult.value = it
                }
        }
    }

    /**
     * Success callback for loadUserCash, passed by reference to either; it only stores the
     * balance.
     */
    private fun loadUserCashDone(cash: Long) {
        _userCash.value = cash
    }

}
