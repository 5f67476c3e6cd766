/*
 * Tests how SplashActivity routes the app. It opens LoginActivity without a stored token and
 * MainActivity with one, and it sends a stored push token to the server. The `start` helper puts a
 * VersionRecord on the server, builds the activity and waits until it has either started the next
 * activity or shown a dialog, since either can end the splash step. Update dialogs are driven
 * through the buttons of the latest dialog.
 */
package com.evneDor.app.features.splash

import android.content.Intent
import android.preference.PreferenceManager
import android.widget.Button
import android.widget.TextView
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.waitFor
import com.evneDor.app.features.login.LoginActivity
import com.evneDor.app.features.mainPage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.VersionRecord

class SplashActivityTest : AppTest() {

    /**
     * By default the record already on the server is kept, so plain `start()` runs with the
     * current version data.
     */
    private fun start(record: VersionRecord = server.version): SplashActivity {
        server.version = record
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog()?.isShowing == true }
        return activity
    }

    /**
     * Takes the started intent off Robolectric's queue, so a later call sees only activities
     * started after this one.
     */
    private fun next(activity: SplashActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<Button>(id)

    @Test
    fun startOpensLoginWithoutTokenAndMainWithOne() {
        assertEquals(LoginActivity::class.java.name, next(start()))
        signIn()
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // The push token is committed before the second start, so the splash step sends it to the
        // server for the signed-in number.
        prefs.edit().putString("FIRE_BASE_TOKEN", "push-1").commit()
        assertEquals(MainActivity::class.java.name, next(start()))
        assertEquals(mapOf("09120000000" to "push-1"), server.firebaseTokens())
        // After the send, the app marks the token as delivered in the same preferences.
        assertTrue(prefs.getBoolean("FIRE_BASE_TOKEN_SENT_TO_SERVER", false))
    }

    @Test
    fun forcedUpdateOpensTheDownloadOrClosesTheApp() {
        // This record, with a download URL, brings up the forced-update dialog.
        server.version = VersionRecord(800f, 300f, true, "", "http://127.0.0.1/app.apk")
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        controller.pause().stop().restart().start().resume()   // the user leaves and comes back
        // Leaving and returning must not stack a second dialog; one shown dialog in total proves
        // it.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val splash = controller.get()
        dialogButton(R.id.btnAccept).performClick()
        val download = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        // Accepting opens the record's download URL with an ACTION_VIEW intent.
        assertEquals("http://127.0.0.1/app.apk", download.dataString)
        // The same record without a URL; ignoring the forced update finishes the splash.
        val closing = start(VersionRecord(800f, 300f, true, "", ""))
        dialogButton(R.id.btnIgnore).performClick()
        assertTrue(closing.isFinishing)
    }

    @Test
    fun theLogShowsOnceAndAnOptionalUpdateCanBeIgnored() {
        // A record carrying an update log shows that text in the dialog, and confirming goes on to
        // login.
        val logged = start(VersionRecord(309f, 300f, false, "faster search", ""))
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtUpdateLog).text.contains("faster search"))
        dialogButton(R.id.btnConfirm).performClick()
        assertEquals(LoginActivity::class.java.name, next(logged))
        // A second start with the same record goes straight to login, so the log is shown once.
        assertEquals(LoginActivity::class.java.name, next(start()))

        // An optional update can be ignored; after the app settles the splash still goes on to
        // login.
        val splash = start(VersionRecord(800f, 300f, false, "", ""))
        dialogButton(R.id.btnIgnore).performClick()
        settle()
        assertEquals(LoginActivity::class.java.name, next(splash))
    }
}
