/*
 * Checks the splash view model's version decision. Each case sets the stub server's version
 * record, calls init, and reports which of the four LiveData outcomes receives a value first.
 */
package app.splash.data

import android.os.Looper
import androidx.lifecycle.LiveData
import com.evneDor.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Shadows.shadowOf
import stubs.server.VersionRecord
import java.time.Duration

class SplashViewModelTest : AppTest(), KoinComponent {

    /** Runs the version check against the stub's record and tells which way the splash goes. */
    private fun outcome(record: VersionRecord): String {
        server.version = record
        val viewModel = get<SplashViewModel>()
        viewModel.init()
        val ways = mapOf("force" to viewModel.getForceUpdateRequired(), "soft" to viewModel.getSoftUpdateRequired(),
            "login" to viewModel.getLoginRequired(), "log" to viewModel.getUpdateLog())
        // Polls for up to 200 rounds. Each round advances the main looper by 50 ms of clock and
        // sleeps 5 ms of real time so the server thread can answer. The first non-null LiveData,
        // in the map's insertion order, names the outcome, and "none" means nothing fired.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            ways.entries.firstOrNull { (_, data: LiveData<out Any>) -> data.value != null }?.let { return it.key }
            Thread.sleep(5)
        }
        return "none"
    }

    /** The cases SplashActivityTest leaves out: a minimum version above the app's, and the app's own version. */
    @Test
    fun aMinimumAboveTheAppForcesAndTheAppsOwnVersionIsNoUpdate() {
        assertEquals("force", outcome(VersionRecord(800f, 750f, false, "", "")))
        assertEquals("login", outcome(VersionRecord(701f, 300f, true, "", "")))
    }
}
