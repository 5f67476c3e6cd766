/*
 * Checks that a stored push token reaches the server once per user. The helper creates a user on
 * the test server and stores its access token in the default preferences. It can also store a push
 * token marked unsent. The tests then start MainActivity or call sendTokenIfNeeded and read the
 * tokens the server recorded.
 */
package app.mainpage.token

import android.os.Looper
import android.preference.PreferenceManager
import com.evneDor.app.AppTest
import com.evneDor.app.features.mainPage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SendTokenTest : AppTest(), KoinComponent {
    private val phone = "09120000001"
    /**
     * A getter, so every read fetches the current application's preferences.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun signedInWithPushToken(token: String?) {
        server.createUser(phone, "secret1")
        prefs.edit().putString("ACCESS_TOKEN_KEY", server.issueTokens(phone).first).apply()
        if (token != null) prefs.edit().putString("FIRE_BASE_TOKEN", token).putBoolean("FIRE_BASE_TOKEN_SENT_TO_SERVER", false).apply()
    }

    /**
     * Runs the main looper on each pass so posted work completes, and checks once more at the
     * deadline. With a condition that is always false, it just lets pending work run for the given
     * time.
     */
    private fun await(millis: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    @Test
    fun mainActivitySendsTheStoredTokenAndMarksItSent() {
        signedInWithPushToken("push-1")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Starting MainActivity is enough to send the token. The server then holds it under the
        // user's phone number.
        assertTrue(await { prefs.getBoolean("FIRE_BASE_TOKEN_SENT_TO_SERVER", false) })
        assertEquals(mapOf(phone to "push-1"), server.firebaseTokens())
    }

    @Test
    fun aSentTokenIsNotSentAgainAndNoTokenSendsNothing() {
        signedInWithPushToken(null)
        val viewModel = MainPageViewModel(get())
        viewModel.sendTokenIfNeeded()
        // Gives a wrongly started request time to reach the server before the test asserts that
        // nothing arrived.
        await(500) { false }
        assertEquals(emptyMap<String, String>(), server.firebaseTokens())

        // Marked sent: a token stored later without going through saveToken stays unsent.
        prefs.edit().putString("FIRE_BASE_TOKEN", "push-2").putBoolean("FIRE_BASE_TOKEN_SENT_TO_SERVER", true).apply()
        // The flag, not the token's value, decides whether anything is sent.
        viewModel.sendTokenIfNeeded()
        await(500) { false }
        assertEquals(emptyMap<String, String>(), server.firebaseTokens())
    }
}
