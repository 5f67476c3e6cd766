/*
 * Builds the login screen by setting the title, the field icons and a register link. When the
 * button is pressed and both fields validate, it sends the phone number and password to
 * LoginViewModel. The view model reports back through two observed streams. A login-state flag
 * opens MainActivity and finishes this activity when it is true. A loading flag switches the
 * button between a wait label and the login label. A user who is already logged in is sent
 * straight to MainActivity, and the register and forgot-password links navigate through two small
 * listener classes.
 */
package com.evneDor.app.features.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.evneDor.app.R
import com.evneDor.app.features.mainPage.MainActivity
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.CustomETPhoneNumber
import com.evneDor.app.platform.custom_views.CustomEtPassword
import app.base.BaseFragment
import login.data.LoginViewModel

class LoginFragment : BaseFragment<LoginViewModel>() {
    override val layoutRes: Int
        get() = R.layout.fragment_login
    override val leftImageRes: Int
        get() = leftIconRes
    override val rightImageRes: Int
        get() = logoRes
    /**
     * Left toolbar image resource, returned by leftImageRes on every read; it starts at 0 and is a
     * public var.
     */
    var leftIconRes = 0
    val logoRes = R.mipmap.app_logo
    /**
     * Each of these getters looks its view up again through requireView() on every access, so they
     * work only while the fragment has a view and throw otherwise.
     */
    private val txtTitle get() = requireView().findViewById<TextView>(R.id.txtTitle)
    private val etPhoneNumber get() = requireView().findViewById<CustomETPhoneNumber>(R.id.etPhoneNumber)
    private val etPassword get() = requireView().findViewById<CustomEtPassword>(R.id.etPassword)
    private val txtNotRegistered get() = requireView().findViewById<TextView>(R.id.txtNotRegistered)
    private val txtForgetPass get() = requireView().findViewById<TextView>(R.id.txtForgetPass)
    private val relBtnRegister get() = requireView().findViewById<CustomButtonRel>(R.id.relBtnRegister)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtTitle.text = this.resources.getString(R.string.login_to_app)
        hideToolbarShadow()
        // Puts the phone icon in the right drawable slot; activity!! throws if the fragment is not
        // attached.
        etPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            AppCompatResources.getDrawable(activity!!, R.drawable.ic_call_black_24dp),
            null
        )

        etPassword.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            AppCompatResources.getDrawable(activity!!, R.drawable.ic_baseline_lock_24px),
            null
        )
        // Skips the form for a user who is already logged in; the setup below still runs after
        // finish() is requested.
        if (viewModel.isLoggedIn()) {
            startActivity(Intent(activity, MainActivity::class.java))
            activity?.finish()
        }
        // The FROM_HTML_MODE_COMPACT overload exists only from API 24 (N), so older devices use
        // the single-argument fromHtml; the markup shows the second phrase in red.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtNotRegistered.text = Html.fromHtml(
                "<p>کاربر جدید هستم<font color=\"red\" </p> ثبت نام </font> ",
                Html.FROM_HTML_MODE_COMPACT
            )
        } else run {
            txtNotRegistered.text = Html.fromHtml(
                " <p>کاربر جدید هستم<font color=\"red\"</p> ثبت نام </font> "
            )
        }
        // Each listener keeps the fragment's root view and finds the NavController from it when
        // clicked.
        txtNotRegistered.setOnClickListener(RegisterClickListener(view))
        txtForgetPass.setOnClickListener(ForgetPassClickListener(view))

        relBtnRegister.updateButton(this.resources.getString(R.string.login))
        relBtnRegister.setOnClickListener {
            // The phone is checked first and a failure returns early, so the password is checked
            // only for a valid phone, and login runs only when both pass.
            if (!validatePhone()) return@setOnClickListener
            if (!validatePassword()) return@setOnClickListener
            viewModel.login(
                etPhoneNumber.getPhoneNumber(),
                etPassword.getPassword()
            )
        }

        // Only true navigates, and false leaves the user on the form; the fragment itself is the
        // lifecycle owner of this observer.
        viewModel.getLoginStateData().observe(this, Observer<Boolean> { it ->
            if (it) {
                startActivity(Intent(activity, MainActivity::class.java))
                activity?.finish()
            }
        })
        // True shows the wait text with the second argument set to true, and false restores the
        // login label.
        viewModel.loadingEvent.observe(this, Observer {
            if (it)
                relBtnRegister.updateButton(getString(R.string.wait), true)
            else
                relBtnRegister.updateButton(this.resources.getString(R.string.login))
        })
    }

    private fun validatePhone(): Boolean {
        return etPhoneNumber.validatePhoneNumber()
    }

    private fun validatePassword(): Boolean {
        return etPassword.validatePassword()
    }

    /**
     * Nested rather than inner, so it holds only the given view and no reference to the fragment.
     */
    class RegisterClickListener(private val capturedView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            Navigation.findNavController(capturedView).navigate(R.id.action_login_screen_to_register_screen)
        }
    }

    class ForgetPassClickListener(private val capturedView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            Navigation.findNavController(capturedView).navigate(R.id.action_login_screen_to_forget_pass_screen)
        }
    }

}
