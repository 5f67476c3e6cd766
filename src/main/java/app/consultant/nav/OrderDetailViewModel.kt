/*
 * Drives an order detail screen: each request sets the loading flag, runs a repository call in
 * viewModelScope, and sends the result through either to the base failure handler or to a
 * LiveData. Confirming an order depends on earlier state, because it republishes whichever order
 * detail was last loaded, so fetchOrderDetail should run before confirmOrder. Credential and token
 * calls pass straight through to the repository.
 */
package app.consultant.nav

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.ui.livedata.SingleLiveEvent
import com.evneDor.app.features.orderDetail.OrderDetailResponseModel
import kotlinx.coroutines.launch

class OrderDetailViewModel(
    private val repository: OrderDetailRepository
) : BaseViewModel() {

    private val orderDetailData = SingleLiveEvent<OrderDetailResponseModel>()
    val orderDetail: LiveData<OrderDetailResponseModel> = orderDetailData

    /**
     * Unlike the other outputs, this is a plain MutableLiveData, so the latest confirmed order is
     * kept and delivered to observers that attach later.
     */
    private val orderConfirmationData: MutableLiveData<OrderDetailResponseModel> = MutableLiveData()
    val orderConfirmation: LiveData<OrderDetailResponseModel> = orderConfirmationData

    private val passExtensionData = SingleLiveEvent<String>()
    val passExtension: LiveData<String> = passExtensionData

    private val cancelResultData = SingleLiveEvent<Boolean>()
    val cancelResult: LiveData<Boolean> = cancelResultData

    fun fetchOrderDetail(orderId: String) {
        setLoading(true)
        viewModelScope.launch {
            // Function references keep success handling in one helper, and publishOrderDetail
            // clears the loading flag before it emits.
            repository.orderDetail(orderId).either(::handleFailure, ::publishOrderDetail)
        }
    }

    fun fetchPassExtension() {
        setLoading(true)
        viewModelScope.launch {
            repository.getPassExtension()
                .either(::handleFailure) {
                    setLoading(false)
                    passExtensionData.value = it
                }
        }
    }

    /**
     * Runs synchronously on the caller's thread, with no loading flag and no result, and writes
     * the username before the password.
     */
    fun setUserCredentials(username: String, password: String) {
        repository.setUsername(username)
        repository.setPassword(password)
    }

    fun getAccessToken() = repository.getAccessToken()

    fun confirmOrder(orderId: String) {
        setLoading(true)
        viewModelScope.launch {
            repository.confirmOrder(orderId)
                .either(::handleFailure) {
                    // On success, republish the currently loaded order detail as the confirmed order
                    publishOrderConfirmation(orderDetail.value)
                }
        }
    }

    fun cancelOrder(orderId: String) {
        setLoading(true)
        viewModelScope.launch {
            repository.cancelOrder(orderId)
                .either(::handleFailure) {
                    setLoading(false)
                    cancelResultData.value = it
                }
        }
    }

    /**
     * Takes a nullable value because orderDetail may hold nothing yet, in which case loading is
     * cleared but orderConfirmation does not change.
     */
    private fun publishOrderConfirmation(result: OrderDetailResponseModel?) {
        setLoading(false)
        result?.let {
            orderConfirmationData.value = it
        }
    }

    private fun publishOrderDetail(result: OrderDetailResponseModel) {
        setLoading(false)
        orderDetailData.setValue(result)
    }
}
