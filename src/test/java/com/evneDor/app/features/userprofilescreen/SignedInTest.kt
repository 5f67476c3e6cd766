/*
 * Base class for tests that need a signed-in user on MainActivity. Before each test it creates a
 * confirmed user on the server and commits that user's tokens into the default preferences, as a
 * login would. `openProfileTab` builds MainActivity, stores it in `main` and selects the profile
 * tab; `current` then reads whichever screen that tab's nav host shows, so `main` must be set
 * first. `waitFor` pumps the main looper until a value appears. The `api`, `login` and
 * `serverProfile` helpers check server state over OkHttp.
 */
package com.evneDor.app.features.userprofilescreen

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.features.mainPage.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * A confirmed user whose tokens are stored as a login leaves them; the app is started at MainActivity
 * and the profile tab is selected.
 */
abstract class SignedInTest : AppTest() {
    val phone = "09121234567"
    /**
     * The password the user is created with; `login` checks it still works after failed change
     * attempts.
     */
    val password = "secret1"
    /**
     * Set by `openProfileTab`, or by subclasses that rebuild MainActivity from a started intent.
     */
    lateinit var main: ActivityController<MainActivity>

    @Before
    fun signIn() {
        server.createUser(phone, password, "Ali", "Rezaei")
        val (access, refresh) = server.issueTokens(phone)
        // These are the same keys the logout test expects to be removed.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("ACCESS_TOKEN_KEY", access).putString("REFRESH_TOKEN_KEY", refresh).commit()
    }

    fun openProfileTab(): UserProfileFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Selecting the bottom-navigation item switches tabs; `waitFor` then polls until the
        // profile fragment is shown.
        main.get().findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.profile
        return waitFor { current() as? UserProfileFragment }
    }

    /** The screen shown in the profile tab. */
    fun current(): Fragment? =
        (main.get().supportFragmentManager.findFragmentByTag("bottomNavigation#3") as NavHostFragment?)
            ?.childFragmentManager?.primaryNavigationFragment

    /** Runs the main looper (and its clock) until [get] gives non-null, for at most 10 s. */
    fun <T> waitFor(get: () -> T?): T {
        // A wall-clock deadline of 10 s, independent of the looper clock advanced below.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Each pass moves the looper clock forward 50 ms, so delayed posts and timers in the
            // app fire while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            get()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            // The short real sleep lets background threads, such as network calls, make progress
            // between polls.
            Thread.sleep(10)
        }
    }

    /**
     * Maps true to a non-null value and false to null, so `waitFor` keeps polling until the
     * condition holds.
     */
    fun waitUntil(cond: () -> Boolean) = waitFor { if (cond()) true else null }

    /**
     * `requireView` throws if the fragment has no view yet, so these helpers are called only after
     * the fragment is shown.
     */
    fun Fragment.text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()
    fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    fun Fragment.type(id: Int, s: String) = requireView().findViewById<TextView>(id).setText(s)

    /** Calls the stand-in API directly, as another client would: (status, body). */
    fun api(path: String, json: String? = null, token: String? = server.issueTokens(phone).first): Pair<Int, String> {
        // By default a fresh access token is issued for each call; passing null sends no
        // Authorization header, as a logged-out client would.
        val request = Request.Builder().url(server.baseUrl + path)
        token?.let { request.header("Authorization", "Bearer $it") }
        // Any non-null json, even "", makes the call a POST; null leaves it a GET.
        json?.let { request.post(RequestBody.create(MediaType.parse("application/json"), it)) }
        // `use` closes the response after its status code and body are read.
        OkHttpClient().newCall(request.build()).execute().use { return it.code() to it.body()!!.string() }
    }

    /**
     * Logs in without a token and returns only the HTTP status, for example 200 when the password
     * matches.
     */
    fun login(pw: String) = api("/Auth/Login", """{"userName":"$phone","password":"$pw","userType":"User"}""", null).first

    fun str(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    fun serverProfile(): JsonObject =
        JsonParser.parseString(api("/api/v1/Users").second).asJsonObject.getAsJsonObject("Data")
}
