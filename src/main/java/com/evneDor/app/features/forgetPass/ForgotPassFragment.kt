package com.evneDor.app.features.forgetPass

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.evneDor.app.R
import app.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_forget_password.*

class ForgotPassFragment : BaseFragment<ForgotPassViewModel>() {
    override fun getLeftImageRes() = backIconRes
    override fun getRightImageRes() = logoRes
    override fun onLeftClick(view: View) {
        activity?.onBackPressed()
    }

    override fun onRightClick() {
    }


    private val backIconRes = R.drawable.ic_back
    private val logoRes = R.mipmap.app_logo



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

        viewModel.getForgotPassDone().observe(this, Observer { t ->
            if (t) {
                val action = ForgotPassFragmentDirections.actionForgotPassScreenToNewPasswordScreen()
                findNavController().navigate(action)
            }
        })

        viewModel.getLoadingEvent().observe(this, Observer { t ->
            if (t) {
                relResendPass.updateButton(resources.getString(R.string.wait), true)
            } else {
                relResendPass.updateButton(resources.getString(R.string.resend_pass))
            }
        })

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_forget_password
    }

    private fun isPhoneNumberValid() = etPhoneNumber.validatePhoneNumber()
}
