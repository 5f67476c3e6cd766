/*
 * Starts activities for the Navigator interface, building each intent from the Context given at
 * construction.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.evneDor.app.features.login.LoginActivity
import com.evneDor.app.features.ordersScreen.SelectOrdersActivityActivity

class AppNavigator(private val context: Context): Navigator {
    override fun openOrderSelection(fragment: Fragment, requestCode: Int, title: String) {

        val intent = Intent(context, SelectOrdersActivityActivity::class.java)
        intent.putExtra("EXTRA_SELECT_ORDER_MODE", true)
        // Started through the fragment so the result, keyed by requestCode, is delivered back to
        // that fragment.
        fragment.startActivityForResult(intent, requestCode)
    }

    override fun openStubOne() {
        TODO("not implemented")
    }

    override fun openStubTwo() {
        TODO("not implemented")
    }

    override fun openLogin() {
        val intent = Intent(context, LoginActivity::class.java)
        // Starting an activity from a Context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("EXTRA_SELECT_ORDER_MODE", true)
        context.startActivity(intent)
    }

}
