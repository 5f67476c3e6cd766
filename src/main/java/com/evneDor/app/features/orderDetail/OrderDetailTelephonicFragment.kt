/*
 * Shows one telephonic consultation order and lets the user cancel it, call the consultant, or
 * rate the consultant once the time is used up. Each onResume first checks the microphone
 * permission, and only once it is granted does it observe the order LiveData and fetch the order
 * by the orderId navigation argument. renderOrder fills the views and picks the main button's role
 * from RemainingTime. The call path runs from the button through viewModel.fetchPassExtension and
 * the passExtension observer to startForegroundService, which writes the SIP settings into
 * AndroidApplication, restarts ForegroundService and places the call after a delay.
 */
package com.evneDor.app.features.orderDetail

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import app.consultant.nav.ConsultantEvaluationDirections
import app.consultant.nav.OrderDetailTelephonicFragmentArgs
import app.consultant.nav.OrderDetailViewModel
import app.util.ContextUtils
import app.util.ImageUtils
import app.util.NumberFormatUtils
import app.base.BaseFragment
import app.ui.chip.ChipView
import com.auth0.android.jwt.JWT
import com.google.android.flexbox.FlexboxLayout
import com.evneDor.app.AndroidApplication
import com.evneDor.app.R
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel
import com.evneDor.app.features.service.ForegroundService
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.CustomRatingBar
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.app.CallActivity
import org.pjsip.pjsua2.app.MyCall

class OrderDetailTelephonicFragment : BaseFragment<OrderDetailViewModel>() {
    /**
     * Counts permission dialogs shown by this fragment instance, so at most MAX_PERMISSION_RETRIES
     * requests are made before the user is told to use the settings instead.
     */
    private var permissionAttempts = 0
    /**
     * Refreshed on every checkPermissionAndLoadOrder call from the current grant state, not from
     * the dialog result.
     */
    private var hasPermissions = false
    override val layoutRes: Int = R.layout.fragment_order_detail_telephonic
    override val leftImageRes: Int = R.drawable.ic_back
    override val rightImageRes: Int = R.mipmap.app_logo

    companion object {
        val REQUIRED_PERMISSIONS: List<String> = arrayListOf(Manifest.permission.RECORD_AUDIO)
        const val PERMISSION_REQUEST_CODE = 65
        const val MAX_PERMISSION_RETRIES = 2
        const val PERMISSIONS_REQUEST_COUNT_KEY = "KEY_PERMISSIONS_REQUEST_COUNT"


    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Any result for this request code, granted or not, goes back through the same check,
        // which re-reads the real permission state.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            checkPermissionAndLoadOrder()
        }

    }

    private fun checkPermissionAndLoadOrder() {

        hasPermissions = ContextUtils.isAudioRecordPermissionGranted(activity!!)
        if (!hasPermissions) {
            // Trace with nothing granted: the first check raises attempts to 1 and asks, the
            // result raises it to 2 and asks again, and the next result finds 2 and shows the
            // toast.
            if (permissionAttempts < MAX_PERMISSION_RETRIES){
                permissionAttempts++
                requestPermissions(
                    REQUIRED_PERMISSIONS.toTypedArray(),
                    PERMISSION_REQUEST_CODE
                )
            }else{
                Toast.makeText(
                    activity,
                    "به تنظیمات بروید و دسترسی میکروفون را فعال کنید",
                    Toast.LENGTH_LONG
                ).show()
            }
        }else{
            // Order data is loaded only after the microphone permission is held.
            loadOrderDetail()

        }

    }

    fun loadOrderDetail() {
        // Removing earlier observers first keeps repeated onResume calls from stacking observers
        // that would each render the same order.
        viewModel.orderDetail.removeObservers(this)
        viewModel.orderDetail
            .observe(this, Observer {
                renderOrder(it)
            })

       // Without arguments orderId stays null and no fetch is made.
       val orderId= this.arguments?.let {
            OrderDetailTelephonicFragmentArgs.fromBundle(it).orderId


        }

            if (orderId != null) {
                viewModel.fetchOrderDetail(orderId)
            }

    }


    private fun renderOrder(orderDetail: OrderDetailResponseModel) {
        // Clearing the chips first keeps a second render from adding duplicates next to the old
        // ones.
        requireView().findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories).removeAllViews()
        ImageUtils.loadCircleImageFromUrl(requireView().findViewById(R.id.imgAvatar),
            orderDetail.Consultant.get_avatar())
        val firstName = orderDetail.Consultant.FirstName ?: ""
        val lastName = orderDetail.Consultant.LastName?: ""
        requireView().findViewById<TextView>(R.id.txtName).text = "$firstName  $lastName"
        requireView().findViewById<TextView>(R.id.txtJobTitle).text = orderDetail.Consultant.jobTitle

        val rate = orderDetail.Consultant.rate
        // Set from rate first, then replaced below by ConsultantRate.Average whenever that is not
        // null.
        requireView().findViewById<CustomRatingBar>(R.id.customRatingBar).rating = rate

        // Adds one ChipView per experience entry, labelled with its activity title.
        for (item in orderDetail.Consultant.ConsultantExperience) {
            val categoriesLayout = requireView().findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories)
            categoriesLayout.addView(ChipView(categoriesLayout.context).apply {
                    this.text = item.ConsultantActivityTitle.toString()
                })
        }

        requireView().findViewById<TextView>(R.id.txtTypeOfConsultant).text = getString(R.string.telephonic)
        requireView().findViewById<TextView>(R.id.txtRateCount).text = "از${orderDetail.Consultant.ConsultantRate?.Count}رای"
        orderDetail.Consultant.ConsultantRate?.Average?.let {
            requireView().findViewById<CustomRatingBar>(R.id.customRatingBar).rating =
                it
        }

        // The price is cut to an Int before separators are added, and a missing SKU or price
        // leaves the text null.
        requireView().findViewById<TextView>(R.id.txtPrice).text = orderDetail.ProductSku?.Price?.let { NumberFormatUtils.addThousandsSeparators(it.toInt()) }

        requireView().findViewById<TextView>(R.id.txtTimeOfConsultant).text =
            "${orderDetail.ProductSku?.Minutes} دقیقه "

        // A null RemainingTime hides no button change and shows the not-specified text.
        val remainingTime = orderDetail.RemainingTime?.toInt()
        var remainingTimeString : String
        if (remainingTime!=null){
            requireView().findViewById<CustomButtonRel>(R.id.btn).visibility=View.VISIBLE
            // Zero means the consultation is over, so the main button switches to leaving a
            // comment, and any other value binds cancel and call actions.
            if (remainingTime == 0) {
                bindCommentButton(orderDetail.ConsultantId,orderDetail.Consultant)
                remainingTimeString=getString(R.string.consultant_finish)
            }else{
                bindActions(orderDetail)
                // Integer division: a remainingTime of 150 shows "2 دقیقه " and 59 shows "0 دقیقه
                // ".
                remainingTimeString="${remainingTime/60} دقیقه "

            }

        }else{
            remainingTimeString="مشخص نشده"
        }


        requireView().findViewById<TextView>(R.id.txtRemainTime).text = remainingTimeString

        // Null when the consultant offers no telephonic product
        orderDetail.Consultant.ConsultantProductSku.firstOrNull { sku ->
            sku.Title == getString(R.string.telephonic)
        }


    }



    private fun bindCommentButton(consultantId: Long, consultantProfileModel: ConsultantProfileModel) {
        // The same btn view is used here and in bindActions, and each binding replaces its text,
        // background and click listener.
        requireView().findViewById<CustomButtonRel>(R.id.btn).updateButton(getString(R.string.comment), backgroundRes = R.drawable.rectangle_border_third_color)
        requireView().findViewById<CustomButtonRel>(R.id.btn).setOnClickListener {
            navigateToCommentScreen(consultantId,consultantProfileModel)
        }
    }

    private fun navigateToCommentScreen(consultantId: Long, consultantProfileModel: ConsultantProfileModel) {


        // Passes both the id and the full profile model to the evaluation destination.
        val action = ConsultantEvaluationDirections.toConsultantEvaluation(consultantId,consultantProfileModel)
        // The view is null once the fragment's view is destroyed, and navigation is then skipped.
        view?.let {
            Navigation.findNavController(it).navigate(action)
        }
    }

    private fun handleSipServiceStop() {
        val sipServiceIntent = Intent(activity, ForegroundService::class.java)

        // Stopping does nothing when there is no activity.
        activity?.stopService(sipServiceIntent)

    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so only the two buttons can close
     * it, and neither one closes it by itself: the callback must dismiss it.
     */
    fun createCancelConfirmDialog(context: Context, callback: (Boolean) -> Unit): AlertDialog {
        val builder = AlertDialog.Builder(context)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null root because the builder attaches the view, and the buttons are
        // looked up by id in that layout.
        val view: View? =   inflater.inflate(R.layout.dialog_optional_update, null)

        val btnYes = view?.findViewById<Button>(R.id.btnAccept)
        val btnNo = view?.findViewById<Button>(R.id.btnIgnore)
        val txtDescription= view?.findViewById<TextView>(R.id.textView2)
        txtDescription?.text="کاربر گرامی، با لغو این سرویس مبلغ سفارش به کیف پول شما عودت خواهد شد. آیا سفارش را لغو میکنید"

        btnYes?.setOnClickListener {
            callback(true)

        }

        btnNo?.setOnClickListener {
            callback(false)

        }
        builder.setView(view)
        builder.setCancelable(false)
        return builder.create()
    }
    private fun bindActions(order: OrderDetailResponseModel) {

        requireView().findViewById<CustomButtonRel>(R.id.btnCancelTelephonicOrder).visibility=View.VISIBLE
        requireView().findViewById<CustomButtonRel>(R.id.btnCancelTelephonicOrder).updateButton(
            getString(R.string.cancel_order)
        )
        requireView().findViewById<CustomButtonRel>(R.id.btnCancelTelephonicOrder).setOnClickListener {
            var dialog: AlertDialog? = null
            // dialog is assigned before show, and the callback runs only on a button click after
            // that, so dialog is set when the callback reads it.
            dialog = createCancelConfirmDialog(activity!!) { userChoice ->
                if (userChoice) {
                    // Cancelling is asynchronous, and the result arrives through the cancelResult
                    // observer registered below.
                    viewModel.cancelOrder(order.OrderId)
                    dialog?.dismiss()
                } else {
                    dialog?.dismiss()
                }
            }
            dialog.show()
        }
        // Only an online consultant gets a working call button.
        if (order.Consultant.IsOnline){


            requireView().findViewById<CustomButtonRel>(R.id.btn).updateButton(
                getString(R.string.call_to_consultant), backgroundRes = R.drawable.rectangle_border_third_color)
            requireView().findViewById<CustomButtonRel>(R.id.btn).setOnClickListener {
                viewModel.fetchPassExtension()
            }
        }else{

            // Disabled with no new listener, and the offline label and gray background mark it.
            requireView().findViewById<CustomButtonRel>(R.id.btn).isEnabled=false
            requireView().findViewById<CustomButtonRel>(R.id.btn).updateButton(
                getString(R.string.consultant_not_online), backgroundRes = R.drawable.rectangle_dark_gray_with_border)



        }
        // Observers use the view lifecycle, so they stop when the view is destroyed, and earlier
        // ones are removed first since bindActions runs on every render with time left.
        viewModel.passExtension.removeObservers(viewLifecycleOwner)
        viewModel.passExtension
            .observe(viewLifecycleOwner, Observer {
                // Each new pass extension value starts the service and, after the delay, the call,
                // using the order captured when these observers were bound.
                startForegroundService(order, it)

            })



        viewModel.cancelResult.removeObservers(viewLifecycleOwner)
        viewModel.cancelResult
            .observe(viewLifecycleOwner, Observer {
                // On a cancel result the user is told and the screen is left.
                Toast.makeText(activity, "سفارش شما لغو شد", Toast.LENGTH_SHORT).show()
                activity?.onBackPressed()
            })

    }

    private fun startForegroundService(orderDetailResponseModel: OrderDetailResponseModel, passExtension: String) {
        // getAccessToken returns a JWT string that is decoded here.
        val jwt = JWT(viewModel.getAccessToken())
        // The SIP username is the token's UserName claim with one leading zero removed, for
        // example "09121234567" becomes "9121234567". Map.getValue throws if the claim is absent.
        AndroidApplication.sipUsername =
            (jwt.claims.getValue("UserName").asString() ?: "").replaceFirst("^0".toRegex(), "")
        // The pass extension fetched from the view model serves as the SIP password.
        AndroidApplication.sipPassword = passExtension
        AndroidApplication.serverHost = "voip-server.example"
        AndroidApplication.sipPort = "5263"
        // Any running ForegroundService is stopped first, then started again with the values just
        // written to AndroidApplication.
        handleSipServiceStop()
        val sipServiceIntent = Intent(activity, ForegroundService::class.java)
        sipServiceIntent.putExtra("inputExtra", "سرویس تماس مشاور با شماره ${AndroidApplication.sipUsername} روشن است")
        // The application context is used for the start, and activity must not be null here.
        ContextCompat.startForegroundService(activity!!.applicationContext, sipServiceIntent)
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        // startTelephonicCall reads ForegroundService.account, so the call is placed
        // 3000 ms after the service start, with the progress bar shown for that span; a screen
        // left meanwhile places no call.
        Handler().postDelayed({
            if (view == null) return@postDelayed
            startTelephonicCall(orderDetailResponseModel)
        // Hidden again when the delay ends, whether or not a call was placed.
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

        }, 3000)

    }


    private fun startTelephonicCall(orderDetail: OrderDetailResponseModel) {
        try {

            // Only one call at a time: while ForegroundService.currentCall is set, a new request
            // returns without doing anything.
            if (ForegroundService.currentCall != null) {
                return
            }

            // The callee is the order's UserName with one leading zero removed, and an empty
            // string when it is null.
            val calleeNumber = orderDetail.UserName?.replaceFirst("^0".toRegex(), "") ?: ""
            // The call is bound to the account held by ForegroundService, which the delay in
            // startForegroundService waits for.
            val call = MyCall(ForegroundService.account, -1)
            val prm = CallOpParam(true)
            try {
                // Built from these values the URI reads "sip:9121234567@voip-server.example:5263";
                // sipPort fills the port position.
                val e_uri = "sip:" + calleeNumber + "@" + AndroidApplication.serverHost + ":" + AndroidApplication.sipPort
                call.makeCall(e_uri, prm)

            } catch (e: Exception) {
                // A failed makeCall frees the native call object and returns before currentCall is
                // set or the call screen opens.
                call.delete()
                Log.e("kok", e.message)
                return
            }
            // Stored only after makeCall succeeds, so the guard above blocks later attempts only
            // while a real call exists.
            ForegroundService.currentCall = call
            val consultantName = "${orderDetail.Consultant?.FirstName}  ${orderDetail.Consultant?.LastName}"
            val consultantAvatar = orderDetail.Consultant?.get_avatar()
            // An empty experience list gives an empty category.
            val consultantCategory = orderDetail.Consultant?.ConsultantExperience?.firstOrNull()?.ConsultantActivityTitle ?: ""

            openCallActivity(calleeNumber, consultantName, consultantAvatar, consultantCategory)

        } catch (e: Exception) {
            // Any other failure is printed and the call screen is not opened.
            e.printStackTrace()
        }
    }



    private fun openCallActivity(calleeNumber: String, consultantName: String, consultantAvatar: String?, consultantCategory: String) {
        val intent = Intent(activity, CallActivity::class.java)
        intent.putExtra("consultantName", consultantName)
        intent.putExtra("consultantAvatar", consultantAvatar)
        intent.putExtra("consultantCategory", consultantCategory)
        // flags is assigned twice, and the second assignment replaces the first value.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Runs the permission check on every resume, so returning to the screen reloads the order once
     * the permission is held.
     */
    override fun onResume() {
        super.onResume()
        checkPermissionAndLoadOrder()

    }

    override fun onLeftClick(view: View) {
        super.onLeftClick(view)
        // The left (back) icon acts like the system back button.
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle(getString(R.string.my_order))

    }


}
