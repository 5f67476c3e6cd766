/*
 * Checks that SingleLiveEvent hands each value to a single observer, and that Either.either runs
 * only the function for the side it holds.
 */
package app.ui.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.fernandocejas.sample.core.functional.Either
import org.junit.Assert.assertEquals
import com.evneDor.app.AppTest
import org.junit.Test

class SingleLiveEventTest : AppTest() {

    /**
     * Returns a lifecycle owner that is already STARTED, so LiveData treats its observers as
     * active and delivers values to them at once.
     */
    private fun startedOwner() = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
        override fun getLifecycle() = registry
    }

    @Test
    fun eachValueIsDeliveredOnce() {
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String?>()
        event.observe(startedOwner()) { first.add(it) }
        event.value = "a"
        val second = mutableListOf<String?>()
        // This observer registers after "a" was delivered. The combined lists must hold "a" once
        // and null once. So the late observer never gets "a" replayed, and sendNull reaches
        // exactly one observer.
        event.observe(startedOwner()) { second.add(it) }
        event.sendNull()
        assertEquals(listOf("a", null), first + second)
    }

    @Test
    fun eitherRunsTheSideItHolds() {
        assertEquals("left 1", Either.Left(1).either({ "left $it" }, { "right $it" }))
        assertEquals("right 2", Either.Right(2).either({ "left $it" }, { "right $it" }))
    }
}
