/*
 * Hosts the bottom navigation, with one navigation graph per tab inside a single container, and
 * sends deep links to a tab. The NavController LiveData returned by the setup is stored in
 * navHostLiveData and is used for Up navigation. Setup runs in onCreate on a fresh start, or in
 * onRestoreInstanceState after recreation, so it runs once per creation. onResume reads the
 * deep-link extra and then removes it.
 */
package com.evneDor.app.features.mainPage

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.common.core.NavigationExtensions
import app.base.BaseViewModelActivity
import app.mainpage.token.MainPageViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evneDor.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseViewModelActivity<MainPageViewModel>(MainPageViewModel::class) {

    /**
     * Set by setupBottomNavigation; while this or its value is null, onSupportNavigateUp returns
     * false.
     */
    private var navHostLiveData: LiveData<NavController>? = null


    override val layoutId: Int get() {
        return R.layout.activity_main
    }

    private fun setupBottomNavigation() {

        val bottomNav: BottomNavigationView = findViewById(R.id.bottom_nav)


        val navGraphIds = listOf(
            R.navigation.consultants,
            R.navigation.orders,
            R.navigation.messages,
            R.navigation.profile
        )


        navHostLiveData = NavigationExtensions.setupWithNavController(
            bottomNav,
            navGraphIds,
            supportFragmentManager,
            R.id.nav_host_container,
            intent
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.sendTokenIfNeeded()


        // On recreation the setup is left to onRestoreInstanceState, which runs only when there is
        // saved state to restore.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // Set up the bottom navigation again once the saved state has been restored
        setupBottomNavigation()
    }

    override fun onResume() {
        super.onResume()
        // The extra is removed once handled, so a later resume does not open the page again.
        if (intent.hasExtra("DEEP_LINK_PAGE")) {
            if (intent.extras?.getString("DEEP_LINK_PAGE") == "CREDIT") {
                findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.profile


                // Open the wallet screen after a short delay
                lifecycleScope.launch {
                    // Waits one second after the profile tab is selected, so the profile graph is
                    // in place before running an action that starts from the profile screen;
                    // lifecycleScope cancels the wait if the activity is destroyed.
                    delay(1000)
                    Navigation.findNavController(this@MainActivity, R.id.nav_host_container)
                        .navigate(R.id.action_user_profile_to_wallet_screen)
                }


            } else if (intent.extras?.getString("DEEP_LINK_PAGE") == "ORDER") {
                findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.orders
            }
            intent.removeExtra("DEEP_LINK_PAGE")
        }

    }


    override fun onSupportNavigateUp(): Boolean {
        // Returns false, meaning not handled, when the setup has not run yet or has no
        // NavController value.
        return navHostLiveData?.value?.navigateUp() ?: false
    }

}
