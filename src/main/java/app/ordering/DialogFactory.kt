/*
 * Builds AlertDialogs for an optional update, a forced update, an update log and a payment-method
 * choice. Each one inflates its own layout and wires small View.OnClickListener classes that
 * forward to the caller's lambda. Each show method returns the created dialog without showing it,
 * so the caller must call show(). Every show call overwrites the shared view field with its new
 * layout, which getView then returns. The listeners only invoke the callback and never dismiss, so
 * closing the dialog is left to the caller.
 */
package app.ordering

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.consultant.model.PaymentMethod
import app.util.NumberFormatUtils
import com.evneDor.app.R

class DialogFactory {
    /**
     * Holds the last inflated dialog layout. Each show call replaces it, so after two calls it
     * reflects only the second dialog.
     */
    private var view: View? = null


    /**
     * Accept sends true and ignore sends false, both through the same callback.
     */
    fun showOptionalUpdate(context: Context,callback: (result: Boolean) -> Unit): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_optional_update, null)

        view = dialogView

        val btnAccept = dialogView.findViewById<Button>(R.id.btnAccept)
        val btnIgnore = dialogView.findViewById<Button>(R.id.btnIgnore)

        btnAccept?.setOnClickListener(OptionalAcceptListener(callback))

        btnIgnore?.setOnClickListener(OptionalIgnoreListener(callback))

        dialogBuilder.setView(dialogView)
        // Not cancelable, so a back press or an outside touch cannot dismiss it. The dialog closes
        // only if the callback code dismisses it.
        dialogBuilder.setCancelable(false)
        return dialogBuilder.create()
    }

    fun getView(): View? {
        return view
    }

    fun setView(view: View?) {
        this.view = view
    }

    /**
     * cost and cache go through NumberFormatUtils.formatPrice, while finalCost is shown exactly as
     * passed in.
     */
    fun showPayMethodDialog(context: Context, cost: String, finalCost: String, cache: String, callback: (result: PaymentMethod) -> Unit): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_pay_method, null)

        view = dialogView

        val paymentMethod = dialogView.findViewById<RadioGroup>(R.id.rgSelectPaymentMethod)
        val paymentLayout = dialogView.findViewById<ConstraintLayout>(R.id.payMethodDialogContainer)
        val txtContinue = dialogView.findViewById<TextView>(R.id.txtContinue)
        val txtCost = dialogView.findViewById<TextView>(R.id.txtCost)
        val txtFinalCost = dialogView.findViewById<TextView>(R.id.txtFinalCost)
        val txtCache = dialogView.findViewById<TextView>(R.id.txtCurrentCache)

        txtCache?.text = NumberFormatUtils.formatPrice(cache)
        txtFinalCost?.text = finalCost
        txtCost?.text = NumberFormatUtils.formatPrice(cost)

        // Until a radio button is checked, continue reports BY_BANK. PayMethodCheckListener then
        // replaces this listener on every selection.
        txtContinue?.setOnClickListener(PayContinueListener(callback))

        paymentMethod?.setOnCheckedChangeListener(PayMethodCheckListener(paymentLayout, txtContinue, callback))

        dialogBuilder.setView(dialogView)
        // Unlike the update dialogs, this one keeps the builder's default cancelable setting.
        return dialogBuilder.create()

    }

    /**
     * Wired the same way as showOptionalUpdate but with the force-update layout: accept yields
     * true and ignore yields false.
     */
    fun showForceUpdate(context: Context,callback: (result: Boolean) -> Unit): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_force_update, null)

        view = dialogView

        val btnAccept = dialogView.findViewById<Button>(R.id.btnAccept)
        val btnIgnore = dialogView.findViewById<Button>(R.id.btnIgnore)

        btnAccept?.setOnClickListener(ForceAcceptListener(callback))

        btnIgnore?.setOnClickListener(ForceIgnoreListener(callback))

        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        return dialogBuilder.create()
    }

    fun showUpdateLog(context: Context,updateLog:String, callback: () -> Unit): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_update_log, null)

        view = dialogView

        val btnConfirm = dialogView.findViewById<Button>(R.id.btnConfirm)
        val txtUpdateLog = dialogView.findViewById<TextView>(R.id.txtUpdateLog)

        // The log text is placed after a fixed heading and a newline.
        txtUpdateLog?.text = "تغییرات نسخه اخیر : \n$updateLog"

        btnConfirm?.setOnClickListener(UpdateLogConfirmListener(callback))

        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        return dialogBuilder.create()
    }
}
