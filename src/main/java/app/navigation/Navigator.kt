/*
 * Screen transitions callers request without knowing the destination activities.
 */
package app.navigation

import androidx.fragment.app.Fragment

interface Navigator {
    fun openLogin()
    fun openOrderSelection(fragment: Fragment, requestCode: Int, title: String)
    fun openStubOne()
    fun openStubTwo()
}
