/*
 * Hosts the navigation container for the orders screens and sends the Up button to that
 * container's back stack.
 */
package com.evneDor.app.features.ordersScreen

import androidx.navigation.Navigation.findNavController
import app.base.BaseActivity
import com.evneDor.app.R

class SelectOrdersActivityActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_orders

    override fun onSupportNavigateUp() = findNavController(this, R.id.navHostFragment).navigateUp()
}
