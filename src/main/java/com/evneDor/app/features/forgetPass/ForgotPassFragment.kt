/*
 * Lets the user request a password reset by phone number. The button click validates the number
 * field and, if it is valid, passes the number to the view model's forgotPassword call. Two
 * view-model streams drive the rest of the screen. loadingEvent switches the button between a wait
 * label and the resend label, and forgotPassDone moves to the new-password screen only when it
 * emits true. The toolbar shows a back icon that goes back and the app logo, whose click does
 * nothing.
 */
package com.evneDor.app.features.forgetPass

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.evneDor.app.R
import app.base.BaseFragment
import app.auth.forgetpass.nav.ForgetPassDirections
import app.auth.forgetpass.nav.ForgotPassViewModel
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.CustomETPhoneNumber

class ForgotPassFragment : BaseFragment<ForgotPassViewModel>() {
    override val leftImageRes: Int get() = backIconRes
    override val rightImageRes: Int get() = logoRes
    override fun onLeftClick(view: View) {
        activity?.onBackPressed()
    }

    override fun onRightClick() {
    }


    private val backIconRes = R.drawable.ic_back
    private val logoRes = R.mipmap.app_logo
    /**
     * Both view getters look the view up again on every access through requireView, so they throw
     * if used before the view exists or after it is destroyed.
     */
    private val etPhoneNumber get() = requireView().findViewById<CustomETPhoneNumber>(R.id.etPhoneNumber)
    private val relResendPass get() = requireView().findViewById<CustomButtonRel>(R.id.relResendPass)



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideToolbarShadow()
        showTitle(getString(R.string.forgot_pass))
        relResendPass.updateButton(resources.getString(R.string.resend_pass))
        relResendPass.setOnClickListener {
            if (!isPhoneNumberValid()) {
                return@setOnClickListener
            }
            viewModel.forgotPassword(etPhoneNumber.getPhoneNumber())
        }

        viewModel.forgotPassDone.observe(this, Observer { t ->
            if (t) {
                val action = ForgetPassDirections.toNewPasswordScreen()
                findNavController().navigate(action)
            }
        })

        viewModel.loadingEvent.observe(this, Observer { t ->
            if (t) {
                relResendPass.updateButton(resources.getString(R.string.wait), true)
            } else {
                relResendPass.updateButton(resources.getString(R.string.resend_pass))
            }
        })

    }

    override val layoutRes: Int get() {
        return R.layout.fragment_forget_password
    }

    private fun isPhoneNumberValid() = etPhoneNumber.validatePhoneNumber()
}
