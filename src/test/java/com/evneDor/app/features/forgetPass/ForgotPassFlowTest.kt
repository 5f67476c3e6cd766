/*
 * Runs the forgot-password flow from the login screen: enter the phone, request a code, then set a
 * new password using the code the stub server recorded for that phone. The first test proves the
 * reset by logging in with the new password and seeing MainActivity started. The second shows that
 * a mismatched repeat is caught locally while the button stays enabled, and that a wrong code is
 * refused by the server while the screen stays.
 */
package com.evneDor.app.features.forgetPass

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.features.login.SignInScreens.click
import com.evneDor.app.features.login.SignInScreens.error
import com.evneDor.app.features.login.SignInScreens.launch
import com.evneDor.app.features.login.SignInScreens.nextStarted
import com.evneDor.app.features.login.SignInScreens.screen
import com.evneDor.app.waitFor
import com.evneDor.app.features.login.SignInScreens.type
import com.evneDor.app.features.mainPage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ForgotPassFlowTest : AppTest() {
    private val phone = "09123333333"

    /**
     * Brings a launched login activity to the new-password screen; the relResendPass tap is what
     * makes the server issue a code.
     */
    private fun Activity.upToNewPassword() {
        click(R.id.txtForgetPass)
        waitFor { screen() == R.id.forget_pass_screen }
        type(R.id.etPhoneNumber, phone)
        click(R.id.relResendPass)
        waitFor { screen() == R.id.new_password_screen }
    }

    @Test
    fun resetPasswordThenTheNewOneLogsIn() {
        server.createUser(phone, "oldpass1")
        val activity = launch()
        activity.upToNewPassword()
        assertTrue(activity.findViewById<TextView>(R.id.txtPhoneNumber).text.endsWith(phone))
        // lastCode is the code the server issued for this phone on the resend tap.
        activity.type(R.id.etVerifyCode, server.lastCode(phone)!!)
        activity.type(R.id.etPassword, "newpass1")
        activity.type(R.id.etRepeatPassword, "newpass1")
        activity.click(R.id.relBtnNewPassword)
        waitFor { activity.screen() == R.id.login_screen }

        activity.type(R.id.etPhoneNumber, phone)
        activity.type(R.id.etPassword, "newpass1")
        activity.click(R.id.relBtnRegister)
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted())
    }

    @Test
    fun aMismatchedRepeatOrAWrongCodeIsRefused() {
        server.createUser(phone, "oldpass1")
        val activity = launch()
        activity.upToNewPassword()
        activity.type(R.id.etVerifyCode, server.lastCode(phone)!!)
        activity.type(R.id.etPassword, "newpass1")
        activity.type(R.id.etRepeatPassword, "newpass2")
        activity.click(R.id.relBtnNewPassword)
        // The mismatch is caught without a request: the error is already set right after the
        // click, with no waiting.
        assertEquals(activity.getString(R.string.paswords_not_same), activity.error(R.id.etRepeatPassword))
        assertEquals(R.id.new_password_screen, activity.screen())
        assertTrue(activity.findViewById<View>(R.id.relBtnNewPassword).isEnabled)

        activity.type(R.id.etRepeatPassword, "newpass1")
        // Picks a code certain to differ from the issued one: 22222 if the real code is 11111,
        // otherwise 11111.
        activity.type(R.id.etVerifyCode, if (server.lastCode(phone) == "11111") "22222" else "11111")
        activity.click(R.id.relBtnNewPassword)
        waitFor { ShadowToast.getTextOfLatestToast() == "کد تایید اشتباه است" }
        assertEquals(R.id.new_password_screen, activity.screen())
    }
}
