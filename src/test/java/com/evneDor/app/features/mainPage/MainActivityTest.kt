/*
 * Checks that the bottom navigation keeps a separate back stack for each tab. The test pushes the
 * consultant profile onto the consultants tab, switches to orders and back, and expects the
 * profile to still be on top. Navigating up must then go back to the tab's start screen.
 */
package com.evneDor.app.features.mainPage

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class MainActivityTest : AppTest() {

    @Test
    fun eachTabKeepsItsOwnBackStackAndUpStaysInTheTab() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // The controller is looked up again on each call, so it follows whichever NavHostFragment
        // is primary after a tab switch.
        fun controller() = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        fun screen() = controller().currentDestination?.id
        waitFor { screen() == R.id.consultants_screen }
        controller().navigate(R.id.action_consultants_screen_to_consultantProfileScreen, Bundle().apply { putLong("producerId", 1L) })

        bottomNav.selectedItemId = R.id.orders
        waitFor { screen() == R.id.ordersScreen }
        bottomNav.selectedItemId = R.id.consultants
        // Returning to the tab shows its pushed profile screen, not the tab's start destination.
        assertEquals(R.id.consultantProfileScreen, screen())
        activity.onSupportNavigateUp()
        assertEquals(R.id.consultants_screen, screen())
    }
}
