/*
 * Shows one in-person order. On start it observes the view model's order detail and fetches the
 * order whose id comes from the navigation arguments, then binds consultant data, experience
 * chips, price and a map marker into the layout. The order's Status decides the bottom button's
 * role. When true, it opens the evaluation screen. When false, it offers finish, which calls
 * confirmOrder and arrives back through orderConfirmation, and cancel, which asks first in a
 * dialog; cancelResult then shows a toast and leaves the screen. The map fragment is looked up in
 * the activity's fragment manager and removed there when the view is destroyed.
 */
package com.evneDor.app.features.orderDetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import com.evneDor.app.R
import com.evneDor.app.features.consultantProfile.LatLng
import com.evneDor.app.platform.custom_views.CustomButtonRel
import app.base.BaseFragment
import app.consultant.nav.OrderDetailInPersonFragmentArgs
import app.consultant.nav.OrderDetailInPersonScreenDirections
import app.consultant.nav.OrderDetailViewModel
import app.ui.chip.ChipView
import app.util.loadImageFromUrl
import app.util.NumberFormatUtils.addThousandsSeparators

class OrderDetailInPersonFragment : BaseFragment<OrderDetailViewModel>() {
    override val leftImageRes: Int = R.drawable.ic_back
    override val rightImageRes: Int = R.mipmap.app_logo
    /**
     * Assigned only inside showMapLocation, so it stays uninitialized if no order was ever bound;
     * onDestroyView checks for that.
     */
    lateinit var supportMapFragment: SupportMapFragment

    override val layoutRes: Int get() = R.layout.fragment_order_detail_in_person

    override fun onLeftClick(view: View) {
        super.onLeftClick(view)
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map fragment belongs to the activity's fragment manager, not this fragment's
        // children, so it has to be removed there explicitly; commitAllowingStateLoss lets this
        // run even after state has been saved.
        if (::supportMapFragment.isInitialized) {
            activity?.supportFragmentManager?.beginTransaction()?.remove(supportMapFragment)?.commitAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times while the fragment lives, and each pass adds a new Observer;
        // clearing this owner's observers first keeps one, so each update binds once.
        viewModel.orderDetail.removeObservers(this)
        viewModel.orderDetail.observe(this, Observer {
            bindOrderDetailsFor(it)
        })
        // Without arguments no fetch happens, though a value orderDetail already holds can still
        // reach the new observer.
        val orderId = arguments?.let { OrderDetailInPersonFragmentArgs.fromBundle(it).orderId }
        if (orderId != null) {
            viewModel.fetchOrderDetail(orderId = orderId)
        }

    }

    /**
     * Moves the screen to the comment state: it hides the connect text and the cancel row,
     * relabels and restyles btn, and makes it open the evaluation screen for this model.
     */
    private fun showCommentButtonFor(model: OrderDetailResponseModel) {
        requireView().findViewById<TextView>(R.id.txtConnect).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.btnCancelTelephonicOrder).visibility = View.GONE
        requireView().findViewById<CustomButtonRel>(R.id.btn)?.updateButton(
            getString(R.string.comment),
            backgroundRes = R.drawable.rectangle_border_third_color
        )
        requireView().findViewById<CustomButtonRel>(R.id.btn)?.setOnClickListener {
            openConsultantEvaluation(model)
        }
    }

    /**
     * Runs on every orderDetail update, so the chips are cleared first; otherwise addView would
     * stack a duplicate set on each bind.
     */
    private fun bindOrderDetailsFor(model: OrderDetailResponseModel) {
        requireView().findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories)
            .removeAllViews()
        requireView().findViewById<ImageView>(R.id.imgAvatar)
            .loadImageFromUrl(model.Consultant.get_avatar())
        model.Consultant.apply {
            // Missing names become empty strings, so a null first or last name shows as blank.
            val firstName = FirstName ?: ""
            val lastName = LastName ?: ""
            requireView().findViewById<TextView>(R.id.txtName).text = "$firstName  $lastName"
            requireView().findViewById<RatingBar>(R.id.customRatingBar).rating = rate
            requireView().findViewById<TextView>(R.id.txtJobTitle)?.text =
                model.Consultant.jobTitle
            // One chip per experience entry, labelled with its activity title.
            ConsultantExperience.forEach {
                requireView().findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories)
                    .addView(ChipView(requireView().findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories).context).apply {
                        text = it.ConsultantActivityTitle.toString()
                    })

            }
            requireView().findViewById<TextView>(R.id.txtRateCount)?.text = "از" + ConsultantRate?.Count + "رای"
            requireView().findViewById<TextView>(R.id.txtAddress)?.text = model.Consultant.Address
            requireView().findViewById<TextView>(R.id.txtPhoneNumber)?.text = model.Consultant.Phone
            // Formatting takes an Int, so the Long price is narrowed with toInt(). With no SKU or
            // no price, the text is set to null, which a TextView shows as empty.
            requireView().findViewById<TextView>(R.id.txtPrice)?.text = model.ProductSku?.Price?.toInt()?.let { addThousandsSeparators(it) }

            // Inside apply, this.LatLng is the consultant's own property, of the app's LatLng type
            // rather than the Maps one.
            showMapLocation(this.LatLng)
        }

        requireView().findViewById<TextView>(R.id.txtTypeOfConsultant)
            .setText(getString(R.string.in_person))
        // UserName must be non-null when the link is tapped, or the !! throws.
        requireView().findViewById<TextView>(R.id.orderDetailInPersonStartChat)
            .setOnClickListener { v ->
                Navigation.findNavController(v).navigate(
                    OrderDetailInPersonScreenDirections.actionToMessagesScreen()
                        .setConsultantId(model.UserName!!)
                        .setConsultantName(model.consultantFullName())
                )
            }
        // Status is a nullable Boolean. Null leaves btn and both states untouched, true shows the
        // comment action, and false shows finish and cancel.
        model.Status?.let { isConfirmed ->
            requireView().findViewById<RelativeLayout>(R.id.btn).visibility = View.VISIBLE
            if (isConfirmed) {
                showCommentButtonFor(model)
            } else {
                showOrderActions(model.OrderId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each model emitted on orderConfirmation switches the screen to the comment state without
        // waiting for a refetch.
        viewModel.orderConfirmation.observe(this, Observer {
            showCommentButtonFor(it)
        })
        showTitle(getString(R.string.my_order))
        // Any emission on cancelResult, whatever its value, shows a short toast and leaves the
        // screen.
        viewModel.cancelResult.observe(viewLifecycleOwner, Observer {
            Toast.makeText(activity, "سفارش شما لغو شد", Toast.LENGTH_SHORT).show()
            activity?.onBackPressed()
        })
    }

    /**
     * Does nothing once the view is gone; otherwise it passes the consultant id and model to the
     * evaluation screen.
     */
    private fun openConsultantEvaluation(model: OrderDetailResponseModel) = view?.let {
        Navigation.findNavController(it).navigate(
            OrderDetailInPersonScreenDirections.actionToConsultantEvaluationScreen(
                model.ConsultantId,
                model.Consultant
            )
        )
    }

    /**
     * The map fragment is found under R.id.map in the activity's fragment manager, and the cast
     * throws when nothing is found there. getMapAsync hands over the map later, and only a
     * position with both coordinates gets a marker and a camera move at zoom 15.
     */
    private fun showMapLocation(latLng: LatLng) {
        supportMapFragment =
            activity?.supportFragmentManager?.findFragmentById(R.id.map) as SupportMapFragment
        supportMapFragment.getMapAsync { googleMap: GoogleMap? ->
            val lat = latLng.Lat
            val lng = latLng.Lng
            if (lat != null && lng != null) {
                googleMap?.addMarker(MarkerOptions().position(com.google.android.gms.maps.model.LatLng(lat, lng)))
                googleMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(com.google.android.gms.maps.model.LatLng(lat, lng), 15.0F)
                )
            }
        }
    }


    /**
     * Neither button dismisses the dialog: accept passes true and ignore passes false to callback,
     * so the caller has to dismiss it.
     */
    fun createCancelConfirmDialog(context: Context, callback: (Boolean) -> Unit): AlertDialog {
        val builder = AlertDialog.Builder(context)
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, since the dialog attaches the layout itself through setView.
        val dialogLayout = inflater.inflate(R.layout.dialog_optional_update, null)

        val accept = dialogLayout?.findViewById<Button>(R.id.btnAccept)
        val ignore = dialogLayout?.findViewById<Button>(R.id.btnIgnore)
        dialogLayout?.findViewById<TextView>(R.id.textView2)
            ?.setText("کاربر گرامی، با لغو این سرویس مبلغ سفارش به کیف پول شما عودت خواهد شد. آیا سفارش را لغو میکنید")

        accept?.setOnClickListener { callback(true) }
        ignore?.setOnClickListener { callback(false) }

        builder.setView(dialogLayout)
        // Back press and outside taps cannot close it, so only the two buttons end it.
        builder.setCancelable(false)
        return builder.create()
    }

    /**
     * Sets up the unconfirmed state: btn finishes the order through confirmOrder, and the cancel
     * row appears with a button that confirms before calling cancelOrder.
     */
    private fun showOrderActions(orderId: String) {
        requireView().findViewById<TextView>(R.id.txtConnect).visibility = View.VISIBLE
        requireView().findViewById<CustomButtonRel>(R.id.btn)?.updateButton(
            getString(R.string.consultant_finish)
        )
        requireView().findViewById<CustomButtonRel>(R.id.btn)?.setOnClickListener {
            viewModel.confirmOrder(orderId = orderId)
        }
        requireView().findViewById<RelativeLayout>(R.id.btnCancelTelephonicOrder).visibility =
            View.VISIBLE
        requireView().findViewById<CustomButtonRel>(R.id.btnCancelInPersonOrder)?.updateButton(
            getString(R.string.cancel_order)
        )

        requireView().findViewById<CustomButtonRel>(R.id.btnCancelInPersonOrder)
            ?.setOnClickListener {
                // Declared before assignment so the callback, which only runs on a later click,
                // can reach and dismiss the dialog it belongs to.
                var dialog: AlertDialog? = null
                // activity!! requires the fragment to be attached when the cancel button is
                // clicked.
                dialog = this.createCancelConfirmDialog(activity!!) {
                    if (it) {
                        viewModel.cancelOrder(orderId = orderId)
                        dialog?.dismiss()
                    } else {
                        dialog?.dismiss()
                    }
                }
                dialog?.show()
            }
    }
}
