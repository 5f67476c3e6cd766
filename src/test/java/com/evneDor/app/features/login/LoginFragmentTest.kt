/*
 * Covers the login form in LoginActivity. A valid login stores both tokens and finishes into
 * MainActivity. A wrong password keeps the user on the form, showing the server's message in a
 * toast and in txtError. Format checks block sending. A stored access token skips the form
 * entirely. SignInScreens supplies launching, typing, clicking, error reading and the shared
 * preferences that hold the tokens.
 */
package com.evneDor.app.features.login

import android.text.InputType
import android.view.View
import android.widget.TextView
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.observerCount
import com.evneDor.app.features.login.SignInScreens.click
import com.evneDor.app.features.login.SignInScreens.error
import com.evneDor.app.features.login.SignInScreens.launch
import com.evneDor.app.features.login.SignInScreens.nextStarted
import com.evneDor.app.features.login.SignInScreens.prefs
import com.evneDor.app.waitFor
import com.evneDor.app.features.login.SignInScreens.type
import com.evneDor.app.features.mainPage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class LoginFragmentTest : AppTest() {

    @Test
    fun loginSavesTokensAndOpensMain() {
        server.createUser("09121111111", "secret1")
        val activity = launch()
        activity.type(R.id.etPhoneNumber, "09121111111")
        activity.type(R.id.etPassword, "secret1")
        activity.click(R.id.relBtnRegister)
        // Success shows up as the activity finishing; nextStarted then names the activity it
        // started.
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertTrue(prefs.getString("ACCESS_TOKEN_KEY", "")!!.isNotEmpty())
        assertTrue(prefs.getString("REFRESH_TOKEN_KEY", "")!!.isNotEmpty())
    }

    @Test
    fun wrongPasswordIsRefusedAndTheUserStays() {
        server.createUser("09121111111", "secret1")
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // Drives the activity through stop and back to resume before logging in. The failureEvent
        // count of 1 below shows the cycle added no second observer, so the failure is handled
        // once.
        controller.pause().stop().restart().start().resume()   // the user leaves and comes back
        val activity = controller.get()
        // The login fragment is the nav host's primary navigation fragment, reached through its
        // childFragmentManager.
        val login = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment as LoginFragment
        assertEquals(1, login.viewModel.failureEvent.observerCount())
        activity.type(R.id.etPhoneNumber, "09121111111")
        activity.type(R.id.etPassword, "wrong12")
        activity.click(R.id.relBtnRegister)
        // relBtnRegister is disabled while loading, so its re-enabling marks the reply as handled.
        waitFor { activity.findViewById<View>(R.id.relBtnRegister).isEnabled }   // loading is over
        assertEquals("شماره موبایل یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast())
        assertEquals("شماره موبایل یا رمز عبور اشتباه است", activity.findViewById<TextView>(R.id.txtError).text.toString())
        assertFalse(activity.isFinishing)
        assertNull(nextStarted())
        // The empty default means no access token was saved.
        assertEquals("", prefs.getString("ACCESS_TOKEN_KEY", ""))
    }

    @Test
    fun phoneAndPasswordFormatsAreCheckedBeforeSending() {
        val activity = launch()
        val res = activity.resources
        activity.click(R.id.relBtnRegister)
        assertEquals(res.getString(R.string.enter_phone_number), activity.error(R.id.etPhoneNumber))
        activity.type(R.id.etPhoneNumber, "0912345")
        activity.click(R.id.relBtnRegister)
        assertEquals(res.getString(R.string.phone_digit_error), activity.error(R.id.etPhoneNumber))
        // No click follows this value, so the changed error must come from checking the field as
        // its text changes.
        activity.type(R.id.etPhoneNumber, "9123456")
        assertEquals(res.getString(R.string.invalid_phone_number), activity.error(R.id.etPhoneNumber))
        activity.type(R.id.etPhoneNumber, "09121111111")
        // " ab " fails the length check whether or not its spaces are counted.
        activity.type(R.id.etPassword, " ab ")
        activity.click(R.id.relBtnRegister)
        assertEquals(res.getString(R.string.pass_lenght_error), activity.error(R.id.etPassword))
        // the keyboard is told it is a password, so it neither suggests nor learns it
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            activity.findViewById<TextView>(R.id.etPassword).inputType)
        // nothing was sent: the button never entered its loading state
        assertTrue(activity.findViewById<View>(R.id.relBtnRegister).isEnabled)
        // No toast at all shows that no server reply was displayed.
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun aStoredTokenSkipsTheForm() {
        // A stored access token alone is enough; no refresh token and no server user are set up.
        prefs.edit().putString("ACCESS_TOKEN_KEY", "token").commit()
        val activity = launch()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted())
    }
}
