/*
 * Lets the user top up a wallet balance through the shared WalletViewModel. Each resume reloads
 * the current balance, which is shown with thousands separators. Tapping the button sends the
 * typed amount once it passes a length check. The view model's result carries a URL that is opened
 * with an ACTION_VIEW intent, and its loading event switches the button to a waiting label until
 * it clears. Every observer is bound to viewLifecycleOwner, so each stops when the view is
 * destroyed.
 */
package app.wallet.credit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.base.BaseFragment
import app.util.NumberFormatUtils.addThousandsSeparators as addThousandsSeparatorsLong
import com.evneDor.app.R
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.EditTextCustom

class IncreaseCashFragment : BaseFragment<WalletViewModel>() {
    /**
     * These getters call requireView and findViewById on every access, so they throw if used
     * before the view exists or after it is destroyed.
     */
    private val relIncreaseCash get() = requireView().findViewById<CustomButtonRel>(R.id.relIncreaseCash)
    private val etIncreaseCash get() = requireView().findViewById<EditTextCustom>(R.id.etIncreaseCash)
    private val txtCash get() = requireView().findViewById<TextView>(R.id.txtCash)


    override fun onResume() {
        super.onResume()
        viewModel.loadUserCash()
    }


    @LayoutRes
    override val layoutRes: Int = R.layout.fragment_user_cash
    override var leftImageRes: Int = 0
    override val rightImageRes: Int = R.mipmap.app_logo
    override var title: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        relIncreaseCash
            .updateButton(getString(R.string.increase_cash))



        relIncreaseCash.setOnClickListener {
            // A false result stops the request.
            if (!isAmountValid()) return@setOnClickListener
            // This is reached only after isAmountValid returned true, so the text is non-empty and
            // at least four characters long. The literal 5 is passed through unchanged.
            viewModel.requestIncreaseCash(etIncreaseCash.getInputText().toLong(), 5)
        }

        viewModel.userCash.observe(viewLifecycleOwner) {
            // The formatted balance is followed by a fixed suffix string.
            txtCash.text =
                addThousandsSeparatorsLong(it) + " \u062a\u0648\u0645\u0627\u0646 "
        }

        viewModel.increaseCashResult.observe(viewLifecycleOwner) {
            // A null result is skipped, so no intent is started.
            it?.let { response ->
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(response.Url)
                })
            }
        }

        viewModel.loadingEvent.observe(viewLifecycleOwner) { it ->
            if (it)
                relIncreaseCash.updateButton(
                    getString(R.string.wait),
                    true
                )
            else
                relIncreaseCash.updateButton(
                    resources.getString(R.string.increase_cash)
                )
        }
    }

    // Checks the entered amount; shows an error when it has fewer than four digits.
    private fun isAmountValid(): Boolean {
        if (etIncreaseCash.getInputText().isEmpty())
            return false
        var isTheUserDataEntered = true


        // Empty input has already returned false without an error. One to three characters, such
        // as "500", set the error and return false, while "5000" passes.
        if (etIncreaseCash.getInputText().length < 4) {
            etIncreaseCash.setError(getString(R.string.enter_valid_value_in_tooman))
            isTheUserDataEntered = false
        }

        return isTheUserDataEntered
    }

    companion object {
        fun newInstance() = IncreaseCashFragment()
    }

}
