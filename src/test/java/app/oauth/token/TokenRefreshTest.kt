/*
 * Walks the sign-in flow to the profile screen and sends the profile after the server has expired
 * its access tokens. With a valid refresh token, a new pair is stored and the flow reaches
 * MainActivity. With no refresh token, the refusal sends the user to LoginActivity. With a refused
 * refresh, both stored tokens are cleared and the flow ends on LoginActivity.
 */
package app.oauth.token

import com.evneDor.app.AppTest
import com.evneDor.app.features.login.LoginActivity
import com.evneDor.app.features.login.SignInScreens.launch
import com.evneDor.app.features.login.SignInScreens.nextStarted
import com.evneDor.app.features.login.SignInScreens.prefs
import com.evneDor.app.features.login.SignInScreens.registerUpToProfile
import com.evneDor.app.features.login.SignInScreens.sendProfile
import com.evneDor.app.waitFor
import com.evneDor.app.features.mainPage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** The profile screen's UpdateUserInfo goes through the authenticated client. */
class TokenRefreshTest : AppTest() {
    /**
     * Read fresh on each call, so values taken before and after the refresh can be compared.
     */
    private fun access() = prefs.getString("ACCESS_TOKEN_KEY", "")

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRetried() {
        val logged = StringBuilder()
        // A handler on OkHttp's java.util.logging logger collects every record written during the
        // test.
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged.appendLine(record.message) }
            override fun flush() {}
            override fun close() {}
        })
        val activity = launch()
        activity.registerUpToProfile(server, "09124444444")
        // Both tokens are captured before expiry, so the assertions can show that each was
        // replaced.
        val expired = access()
        val refresh = prefs.getString("REFRESH_TOKEN_KEY", "")
        // From here the next authenticated call is refused, which is what starts the refresh.
        server.expireAccessTokens()
        activity.sendProfile("Sara")
        // The profile activity finishes once the next screen has been started.
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertNotEquals(expired, access())   // the new pair is stored
        assertNotEquals(refresh, prefs.getString("REFRESH_TOKEN_KEY", ""))
        assertTrue(logged.isEmpty())   // no headers or bodies, tokens among them, in a release build's log
    }

    @Test
    fun withoutARefreshTokenTheRefusalReachesTheScreenAndLoginOpens() {
        val activity = launch()
        activity.registerUpToProfile(server, "09124444444")
        server.expireAccessTokens()
        // commit writes synchronously, so the removal is in place before the profile is sent.
        prefs.edit().remove("REFRESH_TOKEN_KEY").commit()
        activity.sendProfile("Sara")
        var next: String? = null
        // next is set inside the loop, so the assertion checks the same value that ended the wait.
        waitFor { next = nextStarted(); next != null }
        assertEquals(LoginActivity::class.java.name, next)
    }

    @Test
    fun aRefusedRefreshClearsTheTokensAndEndsOnLogin() {
        val activity = launch()
        activity.registerUpToProfile(server, "09124444444")
        server.expireAccessTokens()
        // The server does not accept this refresh token, so the refresh itself is refused.
        prefs.edit().putString("REFRESH_TOKEN_KEY", "revoked").commit()
        activity.sendProfile("Sara")
        waitFor { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted())
        // Both stored tokens must be gone after the refused refresh.
        assertEquals("", access())
        assertEquals("", prefs.getString("REFRESH_TOKEN_KEY", ""))
    }
}
