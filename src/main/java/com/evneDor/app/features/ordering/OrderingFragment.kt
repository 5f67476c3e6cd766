/*
 * Shows the order screen for an in-person or telephonic consultation and lets the user choose how
 * to pay. onStart passes the navigation arguments to OrderingViewModel through setConsultant.
 * onViewCreated observes only the LiveData for this screen's type, where 0 is in person and 1 is
 * telephonic, and binds the header and product details from it. Each bind registers a cash
 * observer that opens the payment dialog. The chosen method sends a RegisterOrderDto either down
 * the wallet path, which restarts MainActivity, or down the normal path, which opens the returned
 * URL.
 */
package com.evneDor.app.features.ordering

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import com.google.android.flexbox.FlexboxLayout
import com.evneDor.app.R
import app.util.ContextUtils
import app.util.ImageUtils
import app.util.NumberFormatUtils
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel
import com.evneDor.app.features.mainPage.MainActivity
import app.consultant.model.PaymentMethod
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.CustomRatingBar
import app.base.BaseFragment
import app.ordering.DialogFactory
import app.ordering.OrderingViewModel
import app.ui.chip.ChipView
import org.koin.android.ext.android.inject

class OrderingFragment : BaseFragment<OrderingViewModel>() {


    override val layoutRes: Int
        get() = R.layout.ordering_fragment

    /**
     * Koin resolves this lazily on first use; it builds the payment-method dialog.
     */
    private val dialogFactory: DialogFactory by inject()

    override val leftImageRes: Int = R.drawable.ic_back

    override val rightImageRes: Int = R.mipmap.app_logo

    override fun onLeftClick(view: View) {
        super.onLeftClick(view)
        // The back icon behaves like a system back press.
        activity?.onBackPressed()
    }

    override fun onStart() {
        super.onStart()

        // Each value is read from its own parse of the bundle; with no arguments all three are
        // null.
        val orderingType = arguments?.let { OrderingFragmentArgs.fromBundle(it).orderingType }
        val consultantProfileModel =
            arguments?.let { OrderingFragmentArgs.fromBundle(it).consultantProfileModel }
        val sku = arguments?.let { OrderingFragmentArgs.fromBundle(it).sku }

        // setConsultant runs only when all three values are present. Because this is onStart, it
        // repeats each time the fragment becomes visible again.
        if (orderingType != null && consultantProfileModel != null && sku != null) {
            viewModel.setConsultant(orderingType, consultantProfileModel, sku)
        }

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showTitle(getString(R.string.complete_order))
        // This pay label is restored whenever loadingEvent turns false.
        requireView().findViewById<CustomButtonRel>(R.id.btnPay).updateButton(getString(R.string.pay_and_continue))

        requireView().findViewById<CustomButtonRel>(R.id.btnPay).setOnClickListener {

            viewModel.payClick()
        }



        // The shared view model keeps the product of an earlier visit, so only this screen's type
        // is bound.
        val orderingType = arguments?.let { OrderingFragmentArgs.fromBundle(it).orderingType }
        if (orderingType == 0L) viewModel.inPersonConsultant.observe(viewLifecycleOwner) {
            bindInPersonView(it)
        }

        // Any other type value, or missing arguments, leaves both product views unbound.
        if (orderingType == 1L) viewModel.telephonicConsultant.observe(viewLifecycleOwner) {
            bindTelephonicView(it)
        }

        viewModel.loadingEvent.observe(viewLifecycleOwner) {
            if (it) {
                // While loading the button shows the wait text; the else branch brings back the
                // pay label.
                requireView().findViewById<CustomButtonRel>(R.id.btnPay).updateButton(getString(R.string.wait),true)
            } else {
                requireView().findViewById<CustomButtonRel>(R.id.btnPay).updateButton(getString(R.string.pay_and_continue))
            }
        }

    }



    /**
     * Shared by both binds and accepts a null model: names fall back to empty strings, and the
     * rating bar keeps its previous value when no average exists.
     */
    private fun bindConsultantHeader(data: ConsultantProfileModel?) {
        // Clearing first matters because every emission rebinds the header, and the chips would
        // otherwise be appended again.
        requireView().findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories).removeAllViews()
        val imgAvatar = requireView().findViewById<ImageView>(R.id.imgAvatar)
        ImageUtils.loadCircleImageFromUrl(imgAvatar,
                data?.get_avatar(),)
        val firstName = data?.FirstName ?: ""
        val lastName = data?.LastName ?: ""
        val jobTitle = data?.jobTitle
        requireView().findViewById<TextView>(R.id.txtName).also {

            // With both names missing, the text is just the two separating spaces.
            it.text = "$firstName  $lastName"


        }

        val value = data?.ConsultantRate?.Average

        if (value != null) {
            requireView().findViewById<CustomRatingBar>(R.id.customRatingBar).rating = value
        }
        requireView().findViewById<TextView>(R.id.txtJobTitle).also {

            it.text = jobTitle


        }
        data?.ConsultantExperience?.let { item->

            for (i in item) {
                // One chip is added per experience entry, in list order.
                val chip = ChipView(requireView().findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories).context).apply {
                    text = i.ConsultantActivityTitle.toString()
                }
                requireView().findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories).addView(chip)
            }
        }
        requireView().findViewById<TextView>(R.id.txtRateCount).also {

            it.text = "از " + data?.ConsultantRate?.Count + "  رای"
        }
    }

    private fun bindInPersonView(data: ConsultantProfileModel) {

        bindConsultantHeader(data)
        requireView().findViewById<Group>(R.id.groupInPerson).also {

            it.visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.txtTypeOfConsultant).also {

            it.text = getString(R.string.in_person)
        }

        // The sku is matched by Title against the localized in-person string. first throws when no
        // entry matches, so the model must contain one.
        val details = data.ConsultantProductSku.first { it.Title == getString(R.string.in_person) }

        requireView().findViewById<TextView>(R.id.txtArea).also {

            it.text = data.AreaAddress
        }
        requireView().findViewById<TextView>(R.id.txtAddress).also {

            // Minutes go into txtAddress with the minute word appended; for example, 30 gives "30
            // دقیقه ".
            it.text = "${details.Minutes}${" دقیقه "}"
        }


        requireView().findViewById<TextView>(R.id.txtPriceOfConsultant).also {

            it.text = "${details.Price?.let { price -> NumberFormatUtils.formatPrice(price) }}${" تومان"}"


        }


        // With no schedule at all, the run block below sets both the day and time texts to the
        // same not-specified text.
        data.ConsultantGetDate?.let {

            // An empty day list also falls back to the not-specified text. Otherwise the days are
            // joined with the default ", " separator, so two days read "day1, day2".
            if (data.getDaysOfConsultantActivity(it.Weeks).isNotEmpty()){

                requireView().findViewById<TextView>(R.id.txtDaysOfConsultant).also {v->

                    v.text = data.getDaysOfConsultantActivity(it.Weeks).joinToString()
                }
            }else{
                requireView().findViewById<TextView>(R.id.txtDaysOfConsultant).also {v->

                    v.text = "مشخص نشده"
                }

            }


            requireView().findViewById<TextView>(R.id.txtTimeOfConsultant).also {v->

                v.text = data.getTimeOfConsultantActivity(it.StateDay)


            }
        }?:run{

            requireView().findViewById<TextView>(R.id.txtDaysOfConsultant).also {v->

                v.text = "مشخص نشده"
            }

            requireView().findViewById<TextView>(R.id.txtTimeOfConsultant).also {v->

                v.text = "مشخص نشده"
            }
        }

        // Every cash emission opens the payment dialog, so selectedId must already be set by then.
        // A null price is passed on as an empty string. Each bind replaces the earlier observer.
        viewModel.cash.removeObservers(viewLifecycleOwner)
        viewModel.cash.observe(viewLifecycleOwner) {
            // The sku price is passed as both the price and the final price, and the emitted cash
            // value is passed as text.
            showPaymentDialog(viewModel.selectedId!!,details.Price?:"",details.Price?:"",it.toString())
        }
    }
    /**
     * Hides the in-person group and fills only the type, minutes and price. Because the model may
     * be null, every read uses safe calls.
     */
    private fun bindTelephonicView(data: ConsultantProfileModel?) {

        bindConsultantHeader(data)
        requireView().findViewById<Group>(R.id.groupInPerson).also {

            it.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.txtTypeOfConsultant).also {

            it.text = getString(R.string.telephonic)
        }
        // A null model gives null details. A model without a telephonic entry makes first throw.
        val details = data?.ConsultantProductSku?.first { it.Title == getString(R.string.telephonic) }
        requireView().findViewById<TextView>(R.id.txtAddress).also {

            it.text = "${details?.Minutes}${" دقیقه "}"

        }


        requireView().findViewById<TextView>(R.id.txtPriceOfConsultant).also {

            it.text = "${details?.Price?.let { price -> NumberFormatUtils.formatPrice(price) }}${" تومان"}"
        }

        viewModel.cash.removeObservers(viewLifecycleOwner)
        viewModel.cash.observe(viewLifecycleOwner) {
            showPaymentDialog(viewModel.selectedId!!,details?.Price?:"",details?.Price?:"",it.toString())
        }
    }

    /**
     * The dialog is held in a nullable var declared before assignment, so the selection callback
     * can dismiss it once showPayMethodDialog has returned it.
     */
    private fun showPaymentDialog(id:Long,price: String,finalPriceString: String,cash: String) {
        var dialog: Dialog? = null
        // activity!! throws if the fragment is no longer attached.
        dialog = dialogFactory.showPayMethodDialog(activity!!,
            price,finalPriceString,cash) {
            // Pay from the wallet only when its balance covers a known price
            if (it == PaymentMethod.BY_WALLET && (price.toLongOrNull() ?: Long.MAX_VALUE) <= cash.toLong()) {

                // For example, price 30000 with cash 50000 takes this branch. A non-numeric price
                // counts as Long.MAX_VALUE and never does. Both branches pass 5 as BankGateway and
                // the selected id as ProductSkuPriceKey.
                val payDto = RegisterOrderDto(
                    it == PaymentMethod.BY_WALLET,
                    5,
                    id,
                    "android_user"

                    )

                // The request starts before the observer is attached. LiveData still delivers a
                // value set earlier once the owner is active.
                viewModel.startRegisterOrderWithWallet(payDto)

                // Each walletOrderDone emission shows the success toast, restarts MainActivity on the
                // ORDER page and finishes this activity. An earlier try's observer is replaced.
                viewModel.walletOrderDone.removeObservers(this)
                viewModel.walletOrderDone.observe(this) {
                    val message = "خرید انجام شد"

                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()

                    // Create an intent to launch the MainActivity
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("DEEP_LINK_PAGE", "ORDER")
                    startActivity(intent)
                    // Finish the current activity
                    activity?.finish()
                }

            }

            else{

                // This branch covers non-wallet methods and a wallet whose balance is too low or
                // whose price is unknown. For example, price 50000 with cash 20000 still sends
                // UseCredit true.
                val payDto = RegisterOrderDto(
                    it == PaymentMethod.BY_WALLET,
                    5,
                    id,
                    "android_user"

                    )

                // This starts the normal registration; its result carries the Url to open.
                viewModel.startRegisterOrder(payDto)

                // Removing the earlier observer keeps repeated choices from opening the link more
                // than once per result.
                viewModel.registerResult.removeObservers(this)
                viewModel.registerResult.observe(this) {
                    // The browser link comes from the RegisterOrderResultDto that registerResult
                    // emits.
                    activity?.let { it1 -> ContextUtils.openLink(it1, it.Url) }

                }
            }
            // The dialog closes after either branch has started its request.
            dialog?.dismiss()
        }
        dialog.show()
    }

}
