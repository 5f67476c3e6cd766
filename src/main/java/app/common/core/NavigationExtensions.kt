/*
 * Keeps one navigation host per graph and swaps them under a BottomNavigationView. Hosts are found
 * again by tag or created, and each is handed the launch intent's deep link. The nested select
 * function attaches the chosen host and detaches the rest in one commitNow transaction. It then
 * updates the LiveData, so observers see a tab change only after the fragment swap is committed.
 */
package app.common.core

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

object NavigationExtensions {

    /**
     * One NavHostFragment per graph in containerId, so each tab keeps its own back stack. A menu
     * item selects the host whose graph has the item's id; the others are detached. Reselecting a
     * tab goes back to its first screen. The LiveData holds the selected tab's NavController.
     */
    fun setupWithNavController(
        bottomNav: BottomNavigationView,
        navGraphIds: List<Int>,
        fragmentManager: FragmentManager,
        containerId: Int,
        intent: Intent
    ): LiveData<NavController> {
        val selectedNavController = MutableLiveData<NavController>()
        val hosts = navGraphIds.mapIndexed { index, graphId ->
            val tag = "bottomNavigation#$index"
            // The tag comes from the list position, not the graph id. A host restored under tag i
            // is reused for index i, which keeps its back stack across recreation but ties it to
            // the order of navGraphIds.
            fragmentManager.findFragmentByTag(tag) as NavHostFragment?
                ?: NavHostFragment.create(graphId).also {
                    // commitNow creates the host at once, so its navController can be read on the
                    // following lines.
                    fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
                }
        }
        hosts.forEach { it.navController.handleDeepLink(intent) }

        fun select(itemId: Int): Boolean {
            // Returning false for an item id that matches no graph id tells BottomNavigationView
            // to leave the item unselected.
            val selected = hosts.firstOrNull { it.navController.graph.id == itemId } ?: return false
            fragmentManager.beginTransaction().apply {
                hosts.forEach { if (it == selected) attach(it) else detach(it) }
                // The primary navigation fragment is the one whose back stack receives system back
                // presses.
                setPrimaryNavigationFragment(selected)
            }.commitNow()
            selectedNavController.value = selected.navController
            return true
        }

        bottomNav.setOnNavigationItemSelectedListener { select(it.itemId) }
        bottomNav.setOnNavigationItemReselectedListener { item ->
            hosts.first { it.navController.graph.id == item.itemId }.navController.let {
                it.popBackStack(it.graph.startDestination, false)
            }
        }
        // Applies the current selection so one host is attached and the LiveData already holds a
        // value when it is returned.
        select(bottomNav.selectedItemId)
        return selectedNavController
    }
}
