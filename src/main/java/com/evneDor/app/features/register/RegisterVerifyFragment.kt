/*
 * Drives the registration step where the user types the verification code, linking the layout's
 * views to RegisterViewModel in both directions. Clicks send the entered code or a resend request
 * to the view model. LiveData observers feed results back: they update the countdown text, show
 * the resend row once the timer finishes, swap the button to a waiting label while loading, and
 * move to the profile screen after a successful verify. The timer starts in onViewCreated and is
 * cancelled in onDestroy.
 */
package com.evneDor.app.features.register

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import app.base.BaseFragment
import app.features.register.RegisterViewModel
import com.evneDor.app.R
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.EditTextCustom

class RegisterVerifyFragment : BaseFragment<RegisterViewModel>(){

    override val layoutRes: Int
        get() = R.layout.fragment_verify_code

    /**
     * The left icon pairs with onLeftClick below, which goes back; the right logo pairs with the
     * empty onRightClick.
     */
    override val leftImageRes: Int = R.drawable.ic_back
    override val rightImageRes: Int = R.mipmap.app_logo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideToolbarShadow()
        // Html.fromHtml with a flags argument exists only from API 24 (N), so older releases fall
        // back to the deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<TextView>(R.id.txtLogin).text =
                Html.fromHtml("<p>کاربر قدیمی هستم<font color=\"red\" </p> ورود </font> ", Html.FROM_HTML_MODE_COMPACT)
        } else {
            requireView().findViewById<TextView>(R.id.txtLogin).text =
                Html.fromHtml(" <p>کاربر قدیمی هستم<font color=\"red\"</p> ورود </font> ")
        }
        requireView().findViewById<TextView>(R.id.txtLogin).setOnClickListener {
            Navigation.findNavController(view).navigate(com.evneDor.app.R.id.action_register_verify_screen_to_login_screen)
        }
        requireView().findViewById<TextView>(R.id.txtResendVerify).text = resources.getString(R.string.retry_verify)
        requireView().findViewById<TextView>(R.id.txtTitle).text = resources.getString(R.string.sign_up_to_app)
        requireView().findViewById<CustomButtonRel>(R.id.relBtnVerify).updateButton(resources.getString(R.string.sign_up))
        // Only a true value navigates forward, and a false value leaves the user on this screen to
        // retry.
        viewModel.verified.observe(viewLifecycleOwner) {
            if (it) {
                navigateToProfileScreen(view)
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.relResendVerify).setOnClickListener {
            viewModel.resendVerifyCode()
        }

        // Clicks with an empty code field do nothing, so verify is only ever sent a non-empty
        // string.
        requireView().findViewById<CustomButtonRel>(R.id.relBtnVerify).setOnClickListener {
            if (!isCodeEntered()) return@setOnClickListener
            viewModel.verify(requireView().findViewById<EditTextCustom>(R.id.etVerifyCode).getInputText())
        }
        viewModel.secondsLeft.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.txtTimer).text = it.toString()
        }
        // GONE rather than INVISIBLE, so the hidden resend row takes no layout space while the
        // countdown is still running.
        viewModel.timerFinished.observe(viewLifecycleOwner) {
            if (it)
                requireView().findViewById<RelativeLayout>(R.id.relResendVerify).visibility = View.VISIBLE
            else
                requireView().findViewById<RelativeLayout>(R.id.relResendVerify).visibility = View.GONE
        }
        // Runs on every onViewCreated, and its matching cancelTimer call sits in onDestroy.
        viewModel.startTimer()
        // The second updateButton argument is true only for the wait label; when loading ends, the
        // button returns to the same sign-up label set earlier.
        viewModel.loadingEvent.observe(viewLifecycleOwner) {
            if (it)
            {
                requireView().findViewById<CustomButtonRel>(R.id.relBtnVerify).updateButton(getString(R.string.wait), true)
            }else{
                requireView().findViewById<CustomButtonRel>(R.id.relBtnVerify).updateButton(getString(R.string.sign_up))
            }
        }
    }

    private fun navigateToProfileScreen(view: View) {
        Navigation.findNavController(view).navigate(R.id.action_register_verify_screen_to_register_profile_screen)
    }

    override fun onLeftClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Only isEmpty is checked, so a code made only of spaces still counts as entered.
     */
    private fun isCodeEntered(): Boolean {
        val verifyCode = requireView().findViewById<EditTextCustom>(R.id.etVerifyCode).getInputText()
        if (verifyCode.isEmpty()) {
            return false
        }
        return true
    }

    override fun onRightClick() {

    }

    /**
     * Stops the view model's countdown when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancelTimer()
    }

}
