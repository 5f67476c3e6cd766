/*
 * Holds the state for placing an order: the chosen in-person and telephonic consultants, the
 * selected id, the remaining credit, and the outcome of each of the two registration paths. The
 * three network actions turn loading on and call OrderingRepository inside viewModelScope. Each
 * routes the Either result to handleFailure or to a success step that clears loading and posts a
 * value. cash and registerResult are SingleLiveEvent, while walletOrderDone and both consultants
 * are plain MutableLiveData.
 */
package app.ordering

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.ui.livedata.SingleLiveEvent
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel
import com.evneDor.app.features.ordering.RegisterOrderDto
import com.evneDor.app.features.ordering.RegisterOrderResultDto
import kotlinx.coroutines.launch

class OrderingViewModel(
    private val orderingRepo: OrderingRepository
) :
    BaseViewModel() {

    private val inPersonConsultantMutable = MutableLiveData<ConsultantProfileModel>()
    val inPersonConsultant: LiveData<ConsultantProfileModel> = inPersonConsultantMutable

    private val telephonicConsultantMutable = MutableLiveData<ConsultantProfileModel>()
    val telephonicConsultant: LiveData<ConsultantProfileModel> = telephonicConsultantMutable
    private val registerResultMutable = SingleLiveEvent<RegisterOrderResultDto>()
    val registerResult :LiveData<RegisterOrderResultDto> = registerResultMutable
    private val walletOrderDoneMutable = MutableLiveData<Boolean>()
    val walletOrderDone :LiveData<Boolean> = walletOrderDoneMutable
    private val cashMutable = SingleLiveEvent<Long>()
    val cash :LiveData<Long> = cashMutable
    /**
     * Null until setConsultant runs, then holds the id from its latest call, whatever the index.
     */
    var selectedId:Long? = null
    /**
     * Index 0 fills inPersonConsultant and 1 fills telephonicConsultant. Any other index updates neither, but
     * selectedId is still overwritten.
     */
    fun setConsultant(index:Long,consultant : ConsultantProfileModel,id :Long){
        if (index == 0L){
            inPersonConsultantMutable.value = consultant
        }else if (index == 1L){
            telephonicConsultantMutable.value = consultant
        }
        selectedId = id
    }

    /**
     * Fetches the remaining credit, which handleCash posts to cash.
     */
    fun payClick(){
        setLoading(true)
        viewModelScope.launch {
            orderingRepo.getRemainingCredit().either(::handleFailure,::handleCash)
        }
    }

    /**
     * Loading is cleared before the credit value is posted.
     */
    private fun handleCash(cash:Long){
        setLoading(false)
        cashMutable.value = cash
    }

    /**
     * On success only walletOrderDone is set to true. registerResult is left untouched for
     * wallet orders.
     */
    fun startRegisterOrderWithWallet(registerOrderDto: RegisterOrderDto){
        setLoading(true)
        viewModelScope.launch {
            // On failure only handleFailure runs, so walletOrderDone keeps its previous value, and
            // it is set before loading is cleared.
            orderingRepo.registerOrderWithCredit(registerOrderDto).either(
                fnL = {handleFailure(it)},
                fnR = {
                    walletOrderDoneMutable.value = true
                    setLoading(false) }
            )
        }
    }


    /**
     * Unlike the wallet path, a success posts the result DTO to registerResult after loading is
     * cleared.
     */
    fun startRegisterOrder(registerOrderDto: RegisterOrderDto){
        setLoading(true)
        viewModelScope.launch {
            orderingRepo.registerOrder(registerOrderDto).either(
                fnL = {handleFailure(it)},
                fnR = {
                    setLoading(false)
                    registerResultMutable.value = it }

            )
        }
    }

}
