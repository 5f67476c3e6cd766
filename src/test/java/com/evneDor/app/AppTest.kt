/*
 * Base for the Robolectric tests. Before each test, JUnit starts a StubApiServer and publishes its
 * address in the app.server system property. After each test, it stops Koin and then the server.
 * The helpers either seed a signed-in user or pump the main looper while the server's replies
 * arrive from another thread.
 */
package com.evneDor.app

import android.os.Looper
import android.preference.PreferenceManager
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer
import java.time.Duration

/**
 * Each test gets the app as the manifest starts it (AndroidApplication with Koin) and a fresh stand-in
 * API server on loopback, which the app's base URLs point at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = StubApiServer()

    @Before
    fun startServer() {
        System.setProperty("app.server", server.start())
    }

    @After
    fun stopServer() {
        // Koin is global, so without stopKoin the next test's application would find it already
        // started.
        stopKoin()
        server.stop()
    }

    /** A user on the server whose tokens are stored as after a login. */
    fun signIn(phone: String = "09120000000", password: String = "secret12") {
        server.createUser(phone, password)
        val (access, refresh) = server.issueTokens(phone)
        // commit writes synchronously, so the tokens are stored before the test opens its first
        // screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("ACCESS_TOKEN_KEY", access).putString("REFRESH_TOKEN_KEY", refresh).commit()
    }

    /** Runs the main looper through millis of clock time while the server answers. */
    fun settle(millis: Long = 1000) {
        // Runs millis / 50 steps; the default 1000 gives 20 steps. Each step is 50 ms of looper
        // clock plus a 5 ms real sleep, and any value below 50 runs no step.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }
}

/** Runs the main looper (50 ms of clock a step) until done holds; fails after 10 s of real time. */
fun waitFor(done: () -> Boolean) {
    val deadline = System.nanoTime() + 10_000_000_000
    while (!done()) {
        check(System.nanoTime() < deadline) { "timed out waiting" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}
