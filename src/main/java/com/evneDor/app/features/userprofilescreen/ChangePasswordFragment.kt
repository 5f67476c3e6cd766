/*
 * Screen that collects the current password and a new one typed twice, checks the input, and asks
 * the shared UserProfileViewModel to change the password. Each view getter calls requireView() on
 * every access, so the fields are only usable while the view exists. A click runs four checks in
 * turn and stops at the first failure, and changePassword is called only when all four pass. The
 * view model's loadingEvent puts the button into a waiting state and restores it afterwards. Any
 * passwordChanged emission shows a toast and navigates up.
 */
package com.evneDor.app.features.userprofilescreen

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.Navigation
import app.base.BaseFragment
import app.userprofile.UserProfileViewModel
import com.evneDor.app.R
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.CustomEtPassword
import com.evneDor.app.platform.custom_views.EditTextCustom

class ChangePasswordFragment : BaseFragment<UserProfileViewModel>() {
    private val relBtnChangePassword get() = requireView().findViewById<CustomButtonRel>(R.id.relBtnChangePassword)
    private val etOldPassword get() = requireView().findViewById<EditTextCustom>(R.id.etOldPassword)
    private val etNewPassword get() = requireView().findViewById<CustomEtPassword>(R.id.etNewPassword)
    private val etRepeatNewPassword get() = requireView().findViewById<CustomEtPassword>(R.id.etRepeatNewPassword)


    override val layoutRes: Int get() = R.layout.fragment_change_password
    // The left image is leftIconRes, which is 0 until something outside sets it.
    override val leftImageRes: Int  get() = leftIconRes
    override val rightImageRes: Int get() = logoResId

    /**
     * Public and mutable, and leftImageRes reads it on every access, so a value set later takes
     * effect at the next read.
     */
    var leftIconRes = 0
    private val logoResId = R.mipmap.app_logo



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle(getString(R.string.change_password))



        relBtnChangePassword.updateButton(resources.getString(R.string.confirm_and_change_password))


        relBtnChangePassword.setOnClickListener {
            // The old password is checked first and each new field's own rules next. The two new
            // values are compared last, so a mismatch error only appears when both fields are
            // otherwise valid.
            if (!checkOldPasswordFilled()) return@setOnClickListener
            if (!checkNewPasswordValid()) return@setOnClickListener
            if (!isRepeatPasswordValid()) return@setOnClickListener
            if (!checkNewPasswordsMatch()) return@setOnClickListener


            // The old value is read as plain input text, while the new one comes from the password
            // field's getPassword.
            viewModel.changePassword(etOldPassword.getInputText(), etNewPassword.getPassword())


        }
        viewModel.passwordChanged.observe(this) { passwordChanged ->

            Toast.makeText(activity, "رمز شما با موفقیت تغییر یافت", Toast.LENGTH_LONG).show()
            Navigation.findNavController(view).navigateUp()
        }

        viewModel.loadingEvent.observe(this) { isLoading ->
            if (isLoading) {
                // The extra true argument is passed only in the loading state; the idle branch
                // sets the normal label again.
                relBtnChangePassword.updateButton(resources.getString(R.string.wait), true)
            } else {
                relBtnChangePassword.updateButton(resources.getString(R.string.confirm_and_change_password))
            }
        }




    }

    private fun checkNewPasswordValid(): Boolean {
        return if (!etNewPassword.validatePassword()) {
            false
        } else {
            true
        }
    }

    private fun checkOldPasswordFilled(): Boolean {
        // Fails only on empty input, so text made only of spaces counts as filled.
        return if (etOldPassword.getInputText().length <= 0) {
            etOldPassword.error = resources.getString(R.string.enter_verify_code)
            false
        } else {
            true
        }

    }

    private fun isRepeatPasswordValid(): Boolean {
        return if (!etRepeatNewPassword.validatePassword()) {
            false
        } else {
            true
        }
    }

    private fun checkNewPasswordsMatch(): Boolean {
        // Compares the two getPassword results exactly, so any difference in case or spacing
        // fails.
        return if (etNewPassword.getPassword() != etRepeatNewPassword.getPassword()) {
            etRepeatNewPassword.error = resources.getString(R.string.paswords_not_same)
            false
        } else {
            true
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
