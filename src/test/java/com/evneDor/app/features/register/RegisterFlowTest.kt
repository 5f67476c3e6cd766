/*
 * Runs the registration flow of LoginActivity through the SignInScreens helpers against the test
 * server. It covers the terms check, the verification code, the profile step and the resend timer.
 * The server's own records are checked as well: `lastCode` gives the code it sent for a number, or
 * null if none was sent. The stored access token is used to read back the saved user.
 */
package com.evneDor.app.features.register

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.features.login.SignInScreens.click
import com.evneDor.app.features.login.SignInScreens.fillRegister
import com.evneDor.app.features.login.SignInScreens.launch
import com.evneDor.app.features.login.SignInScreens.nextStarted
import com.evneDor.app.features.login.SignInScreens.prefs
import com.evneDor.app.features.login.SignInScreens.registerUpToVerify
import com.evneDor.app.features.login.SignInScreens.screen
import com.evneDor.app.features.login.SignInScreens.sendProfile
import com.evneDor.app.waitFor
import com.evneDor.app.features.login.SignInScreens.type
import com.evneDor.app.features.mainPage.MainActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class RegisterFlowTest : AppTest() {

    @Test
    @Config(qualifiers = "fa")   // a Persian device: its default digits are not ASCII
    fun registrationWithCodeAndProfileOpensMain() {
        val activity = launch()
        // Back from the code screen, the form sent again leads to the code screen again.
        activity.registerUpToVerify("09122222222")
        // Going back from the code screen returns to the form; the test waits for its button
        // before sending it again.
        activity.onBackPressed()
        waitFor { activity.findViewById<View>(R.id.relBtnRegister) != null }
        activity.click(R.id.relBtnRegister)
        waitFor { activity.screen() == R.id.register_verify_screen }
        // Types the code the server last sent for this number; `!!` fails the test if no code was
        // sent.
        activity.type(R.id.etVerifyCode, server.lastCode("09122222222")!!)
        activity.click(R.id.relBtnVerify)
        waitFor { activity.screen() == R.id.register_profile_screen }
        // The birthday field opens a dialog, and its positive button accepts the date it shows.
        activity.click(R.id.etBirthday)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        activity.sendProfile("Sara")
        // Saving the profile finishes the activity, and the next started activity must be
        // MainActivity.
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted())
        // The access token the app stored after verification is used to read the user back from
        // the server.
        val token = prefs.getString("ACCESS_TOKEN_KEY", "")
        val user = OkHttpClient().newCall(Request.Builder().url("${server.baseUrl}/api/v1/Users")
            .header("Authorization", "Bearer $token").build()).execute().body()!!.string()
        assertTrue(user, user.contains("\"Name\":\"Sara\"") && user.contains("\"Gender\":1"))
        // Kotlin's `\d` matches ASCII digits only, so under the fa qualifier this proves the
        // birthday is sent with ASCII digits, at midnight.
        assertTrue(user, Regex("\"BirthDay\":\"\\d{4}-\\d\\d-\\d\\dT00:00:00\"").containsMatchIn(user))
    }

    @Test
    fun termsMustBeAcceptedBeforeAnythingIsSent() {
        val activity = launch()
        // The form is filled in full except the terms box, so the terms check alone is what blocks
        // sending.
        activity.fillRegister("09122222222", terms = false)
        activity.click(R.id.relBtnRegister)
        assertEquals("برای ثبت نام نیاز به تایید قوانین و مقررات است.", ShadowToast.getTextOfLatestToast())
        // No code was sent for the number, so nothing reached the server.
        assertNull(server.lastCode("09122222222"))
        assertEquals(R.id.register_screen, activity.screen())
    }

    @Test
    fun aWrongCodeIsRefused() {
        val activity = launch()
        activity.registerUpToVerify("09122222222")
        // Picks a code that differs from the real one: if the server sent 11111 the test types
        // 22222, otherwise it types 11111.
        val wrong = if (server.lastCode("09122222222") == "11111") "22222" else "11111"
        activity.type(R.id.etVerifyCode, wrong)
        activity.click(R.id.relBtnVerify)
        // The verify button is enabled again once the refused request has finished.
        waitFor { activity.findViewById<View>(R.id.relBtnVerify).isEnabled }   // refused
        assertEquals("کد تایید اشتباه است", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.register_verify_screen, activity.screen())
        // A refused code leaves no access token stored; the empty-string default is what an unset
        // key reads as.
        assertEquals("", prefs.getString("ACCESS_TOKEN_KEY", ""))
    }

    @Test
    fun resendAppearsWhenTheTwoMinutesAreOverAndRestartsTheTimer() {
        val activity = launch()
        activity.registerUpToVerify("09122222222")
        val resend = activity.findViewById<View>(R.id.relResendVerify)
        assertEquals(View.GONE, resend.visibility)
        // Advances the main looper clock by 121 s, just past the two-minute countdown, so the
        // resend row appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        assertEquals(View.VISIBLE, resend.visibility)
        activity.click(R.id.relResendVerify)
        waitFor { resend.visibility == View.GONE }   // a new code was sent and the countdown began again
        // The restarted countdown reads at least 119, which allows for one tick since the resend.
        assertTrue(activity.findViewById<TextView>(R.id.txtTimer).text.toString().toInt() >= 119)
    }
}
