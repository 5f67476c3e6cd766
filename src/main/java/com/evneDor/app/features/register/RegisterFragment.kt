/*
 * Runs the sign-up screen: it fills the labels and the button, turns two phrases in the terms text
 * into links, and checks the form before passing phone and password to the view model. The view
 * model answers through three LiveData streams observed with the view's lifecycle. One gives a
 * phone number to prefill, one is a registered flag that opens the verification screen, and one is
 * a loading flag that switches the button text. The login label navigates straight to the login
 * screen.
 */
package com.evneDor.app.features.register

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import app.base.BaseFragment
import app.features.register.RegisterViewModel
import com.evneDor.app.R
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.CustomETPhoneNumber
import com.evneDor.app.platform.custom_views.CustomEtPassword
import java.util.regex.Pattern

class RegisterFragment : BaseFragment<RegisterViewModel>() {


    /**
     * Private extensions that read current widget state; each calls requireView(), so they only
     * work while the view exists, as it does when the register click listener runs them.
     */
    companion object {
        /**
         * =============================================================================================
         * should return true if user accept terms and rules
         * =============================================================================================
         **/
        private fun RegisterFragment.checkTermsAccepted(): Boolean {
            return requireView().findViewById<CheckBox>(R.id.cbRegisterTermAndConditions).isChecked
        }

        /**
         * =============================================================================================
         * should return true if password is valid
         * =============================================================================================
         **/

        private fun RegisterFragment.checkPasswordValid(): Boolean {
            return requireView().findViewById<CustomEtPassword>(R.id.etPassword).validatePassword()
        }

        /**
         * =============================================================================================
         * should return true if user phone number is valid
         * =============================================================================================
         **/
        private fun RegisterFragment.checkPhoneValid(): Boolean {
            return requireView().findViewById<CustomETPhoneNumber>(R.id.etPhoneNumber).validatePhoneNumber()

        }
    }


    override val leftImageRes: Int
        get() = 0

    override val rightImageRes: Int
        get() = R.mipmap.app_logo

    override val layoutRes: Int get() {
        return R.layout.fragment_register
    }

    override fun onLeftClick(view: View) {
        // Does nothing if the fragment is detached, because activity is then null.
        activity?.onBackPressed()
    }

    override fun onRightClick() {
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideToolbarShadow()

        // The Html.fromHtml overload with a mode flag exists only from API 24; older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<TextView>(R.id.txtRegistered).text = (Html.fromHtml("<p>کاربر قدیمی هستم<font color=\"red\" </p> ورود </font> ", Html.FROM_HTML_MODE_COMPACT))
        } else {
            requireView().findViewById<TextView>(R.id.txtRegistered).text = (Html.fromHtml(" <p>کاربر قدیمی هستم<font color=\"red\"</p> ورود </font> "))
        }

        // Tapping this label goes to login without running any validation.
        requireView().findViewById<TextView>(R.id.txtRegistered).setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.action_register_screen_to_login_screen)
        }
        requireView().findViewById<TextView>(R.id.txtTitle).text = resources.getString(R.string.sign_up_to_app)
        requireView().findViewById<CustomButtonRel>(R.id.relBtnRegister).updateButton(resources.getString(R.string.sendVerifyCode))
        val agreeTerms: String = String.format("« قوانین و مقررات » و « حریم خصوصی » را مطالعه کردم و موافقت کامل خود را اعلام می دارم. ", *arrayOf<Any>("« قوانین و مقررات »", "« حریم خصوصی »"))
        requireView().findViewById<TextView>(R.id.tvRegisterTermAndCondition).setText(agreeTerms)
        // Without LinkMovementMethod the link spans added below would show but not respond to
        // taps.
        requireView().findViewById<TextView>(R.id.tvRegisterTermAndCondition).setMovementMethod(LinkMovementMethod.getInstance())
        val term = Pattern.compile("« قوانین و مقررات »")
        // Each occurrence of the pattern becomes a link; with scheme and match filter null, the
        // URL comes only from TermsLinkFilter. This has to run after setText, because setting new
        // text drops the spans.
        Linkify.addLinks(requireView().findViewById<TextView>(R.id.tvRegisterTermAndCondition), term, null, null, TermsLinkFilter)

        val privacy = Pattern.compile("« حریم خصوصی »")
        // Same step for the privacy phrase, so both links live in the one TextView.
        Linkify.addLinks(requireView().findViewById<TextView>(R.id.tvRegisterTermAndCondition), privacy, null, null, PrivacyLinkFilter)
        requireView().findViewById<CustomButtonRel>(R.id.relBtnRegister).setOnClickListener {
            // Checks stop at the first failure: a bad phone number returns at once, so terms and
            // password are not checked, and only the terms failure shows a toast here.
            if (!checkPhoneValid()) return@setOnClickListener
            if (!checkTermsAccepted()) {
                Toast.makeText(activity, "برای ثبت نام نیاز به تایید قوانین و مقررات است.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!checkPasswordValid()) return@setOnClickListener
            // Reached only when all three checks pass; both values are read from the fields at
            // click time.
            viewModel.register(requireView().findViewById<CustomETPhoneNumber>(R.id.etPhoneNumber).getPhoneNumber(), requireView().findViewById<CustomEtPassword>(R.id.etPassword).getPassword())
        }
        // Bound to viewLifecycleOwner, so these observers are removed in onDestroyView and added
        // again when the view is recreated.
        viewModel.phoneNumberData.observe(viewLifecycleOwner, Observer<String> {
            requireView().findViewById<CustomETPhoneNumber>(R.id.etPhoneNumber).setText(SpannableStringBuilder(it))
        })
        viewModel.registered.observe(viewLifecycleOwner, Observer<Boolean> {
            // A false value is ignored; only true moves on to verification.
            if (it) {
                Navigation.findNavController(view).navigate(R.id.action_register_screen_to_register_verify_screen)
            }
        })
        viewModel.loadingEvent.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                // While loading, the button shows the wait text with the extra true argument; when
                // loading ends, the send-code label comes back.
                requireView().findViewById<CustomButtonRel>(R.id.relBtnRegister).updateButton(getString(R.string.wait), true)
            } else {
                requireView().findViewById<CustomButtonRel>(R.id.relBtnRegister).updateButton(getString(R.string.sendVerifyCode))
            }
        })
    }

}
