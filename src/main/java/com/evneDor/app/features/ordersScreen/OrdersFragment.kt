/*
 * Shows orders in a vertical list and handles taps on them. Once the view exists, the view model
 * is initialised, and its orders LiveData feeds the adapter through OrderListObserver. A tap does
 * one of two things. If the host activity was started with the selection-mode extra, it returns
 * the order's user name to the caller. Otherwise it opens the in-person or telephonic detail
 * screen, chosen by order type.
 */
package com.evneDor.app.features.ordersScreen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.consultant.model.ConsultationMethod
import app.order.nav.OrderListAdapter
import app.order.nav.OrdersFragmentDirections
import app.order.nav.OrdersViewModel
import com.evneDor.app.R

class OrdersFragment : BaseFragment<OrdersViewModel>() {
    /**
     * The list is looked up through requireView on every access, so it can only be used while the
     * fragment has a view.
     */
    private val rcOrders get() = requireView().findViewById<RecyclerView>(R.id.rcOrders)
    override val layoutRes: Int
        get() = R.layout.fragment_orders

    override val leftImageRes: Int
        get() = 0
    override val rightImageRes: Int
        get() = R.mipmap.app_logo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showTitle(getString(R.string.my_orders))

        viewModel.init()

        rcOrders.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = OrderListAdapter().also { adapter ->
                adapter.itemClickListener = setItemClickListener@{
                    // In selection mode the chosen order's user name is returned to the caller
                    if (activity!!.intent.hasExtra("EXTRA_SELECT_ORDER_MODE")) {
                        val intent = Intent()
                        // toString turns a null UserName into the text "null", so the result
                        // intent always carries a URI.
                        intent.data = Uri.parse(it.UserName.toString())
                        activity?.setResult(Activity.RESULT_OK, intent)
                        // Finishing right after setResult delivers RESULT_OK and this intent to
                        // the activity that started this one.
                        activity?.finish()
                    } else {
                        // Taps on cancelled orders are ignored. The labelled return leaves only
                        // the click lambda, not onViewCreated.
                        if (it.statusOrder == StatusOrderTypes.CANCEL) {
                            return@setItemClickListener
                        }
                        val orderId = it.OrderId
                        // OrderType is compared with the consultation method titles. Any other
                        // value makes the tap do nothing.
                        when (it.OrderType) {
                            ConsultationMethod.BY_PHONE.title -> navigateToOrderDetailTelephonic(
                                view,
                                orderId
                            )
                            ConsultationMethod.IN_PERSON.title -> navigateToOrderDetailInPerson(
                                view,
                                orderId
                            )
                        }
                    }
                }
                // The fragment is the lifecycle owner here, so updates reach setItems only while
                // the fragment is active.
                viewModel.orders.observe(this@OrdersFragment, OrderListObserver(adapter))
            }
        }
    }

    private fun navigateToOrderDetailInPerson(view: View, orderId: String) {
        findNavController(view).navigate(
            OrdersFragmentDirections.toOrderDetailInPerson(orderId)
        )
    }

    private fun navigateToOrderDetailTelephonic(view: View, orderId: String) {
        findNavController(view).navigate(
            OrdersFragmentDirections.toOrderDetailTelephonic(orderId)
        )
    }
}
