/*
 * Collects a verification code and a new password entered twice, checks them, and sends them to
 * the view model's newPassword call wrapped in NewPassWordModel. The click runs the checks in a
 * fixed order and stops at the first failure, so at most one error is set per click. View-model
 * streams update the screen. phoneNumber fills the entered-number label, loadingEvent switches the
 * button between a wait label and its confirm label, and newPassDone returns to the login screen.
 */
package com.evneDor.app.features.forgetPass

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.evneDor.app.R
import app.base.BaseFragment
import android.widget.TextView
import app.auth.forgetpass.nav.ForgotPassViewModel
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.CustomEtPassword
import com.evneDor.app.platform.custom_views.EditTextCustom

class NewPasswordFragment : BaseFragment<ForgotPassViewModel>() {
    override val leftImageRes: Int get() = backIconRes
    override val rightImageRes: Int get() = logoRes


    /**
     * Never reassigned in this class, so leftImageRes always returns 0 here.
     */
    private var backIconRes: Int = 0
    private val logoRes = R.mipmap.app_logo
    private val relBtnNewPassword get() = requireView().findViewById<CustomButtonRel>(R.id.relBtnNewPassword)
    private val etVerifyCode get() = requireView().findViewById<EditTextCustom>(R.id.etVerifyCode)
    private val etPassword get() = requireView().findViewById<CustomEtPassword>(R.id.etPassword)
    private val etRepeatPassword get() = requireView().findViewById<CustomEtPassword>(R.id.etRepeatPassword)
    private val txtPhoneNumber get() = requireView().findViewById<TextView>(R.id.txtPhoneNumber)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle(getString(R.string.change_password))
        (relBtnNewPassword).updateButton(resources.getString(R.string.confirm_and_change_password))
        relBtnNewPassword.setOnClickListener {
            if (!isVerifyCodeValid()) {
                return@setOnClickListener
            }
            if (!isPasswordValid()) {
                return@setOnClickListener
            }
            if (!isRepeatPasswordValid()) {
                return@setOnClickListener
            }
            if (!passwordsMatch()) {
                return@setOnClickListener
            }

            // The phone number slot is filled with an empty string. Only the code and the password
            // come from the fields.
            viewModel.newPassword(NewPassWordModel(
                    "",
                    etVerifyCode.getInputText(),
                    etPassword.getPassword()

            ))
        }

        // Navigates on every emission and ignores the emitted value, unlike the true-only check on
        // the request screen.
        viewModel.newPassDone.observe(this, Observer {
            navigateToLogin(view)

        })

        viewModel.phoneNumber.observe(this, Observer {
            txtPhoneNumber.setText("${resources.getString(R.string.intered_phone_number)} ${it}")
        })

        viewModel.loadingEvent.observe(this, Observer {
            if (it) {
                relBtnNewPassword.updateButton(resources.getString(R.string.wait), true)
            } else {
                relBtnNewPassword.updateButton(resources.getString(R.string.confirm_and_change_password))
            }
        })
    }

    override val layoutRes: Int get() {
        return R.layout.fragment_new_password
    }

    /**
     * Compares the strings exactly as getPassword returns them. On a mismatch the error is set on
     * the repeat field, not the first one. This runs only after both fields have passed
     * validatePassword.
     */
    private fun passwordsMatch(): Boolean {
        val pwd = etPassword.getPassword()
        val repeatPwd = etRepeatPassword.getPassword()
        return if(pwd == repeatPwd)
            true
        else{
            etRepeatPassword.setError(resources.getString(R.string.paswords_not_same))
            false
        }
    }

    private fun isPasswordValid() = etPassword.validatePassword()

    private fun isRepeatPasswordValid() = etRepeatPassword.validatePassword()

    /**
     * Only checks that the code is non-empty, so any length or any characters pass.
     */
    private fun isVerifyCodeValid(): Boolean{
        return if(etVerifyCode.getInputText().isNotEmpty())
            true
        else{
            etVerifyCode.setError(resources.getString(R.string.enter_verify_code))
            false
        }
    }

    private fun navigateToLogin(view: View) {
        view.findNavController().navigate(R.id.action_new_pass_screen_to_login_screen)
    }
}
