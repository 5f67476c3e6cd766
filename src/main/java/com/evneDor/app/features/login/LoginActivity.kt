/*
 * Hosts the login screens in R.layout.activity_login, and navigateUp passes the Up action to the
 * navigation controller of the navHostFragment container.
 */
package com.evneDor.app.features.login

import androidx.navigation.Navigation
import com.evneDor.app.R
import app.base.BaseActivity

class LoginActivity : BaseActivity() {
    override val layoutId: Int get() {
        return R.layout.activity_login
    }

    override fun navigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.navHostFragment).navigateUp()
    }
}
