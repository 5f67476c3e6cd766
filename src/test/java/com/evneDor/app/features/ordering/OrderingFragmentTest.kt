/*
 * Tests paying for a consultant's product from the ordering screen. `payDialog` sets the wallet
 * and goes to consultant 1's profile, and `pay` opens a product's ordering screen and its payment
 * dialog. `bankPage` takes the default bank method and returns the one URL the app opened. The
 * tests check the wallet deduction and the redirect to the orders tab, a refusal for too little
 * cash, a bank payment finished through OrderDoneActivity, a fresh bank URL on each try, and that
 * the ViewModel's LiveData keep one observer each after tab switches and repeated payments.
 */
package com.evneDor.app.features.ordering

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.features.mainPage.MainActivity
import com.evneDor.app.features.ordersScreen.OrderScreens.PHONE
import com.evneDor.app.features.ordersScreen.OrderScreens.click
import com.evneDor.app.features.ordersScreen.OrderScreens.current
import com.evneDor.app.features.ordersScreen.OrderScreens.launchMain
import com.evneDor.app.features.ordersScreen.OrderScreens.list
import com.evneDor.app.features.ordersScreen.OrderScreens.nav
import com.evneDor.app.features.ordersScreen.OrderScreens.row
import com.evneDor.app.features.ordersScreen.OrderScreens.screen
import com.evneDor.app.waitFor
import com.evneDor.app.features.ordersScreen.OrderScreens.text
import com.evneDor.app.features.schemeHandling.OrderDoneActivity
import com.evneDor.app.observerCount
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

class OrderingFragmentTest : AppTest() {

    @Before
    fun user() = signIn(PHONE)

    /** From the consultant's profile, its in-person product (row 0) opens the ordering screen; Pay opens the dialog. */
    private fun payDialog(wallet: Long): Pair<MainActivity, AlertDialog> {
        // The wallet is set before launch, so the dialog shows this balance.
        server.setWallet(PHONE, wallet)
        val activity = launchMain()
        waitFor { activity.screen() == R.id.consultants_screen }
        activity.nav().navigate(R.id.action_consultants_screen_to_consultantProfileScreen, Bundle().apply { putLong("producerId", 1L) })
        return activity to pay(activity, 0)
    }

    /** On the consultant's profile, the product of [row] opens the ordering screen; Pay opens the dialog. */
    private fun pay(activity: MainActivity, row: Int): AlertDialog {
        // The profile must list exactly two products: row 0 is in-person and row 1 is by phone.
        waitFor { activity.current().view?.findViewById<RecyclerView>(R.id.rcProducts)?.childCount == 2 }
        activity.current().requireView().findViewById<RecyclerView>(R.id.rcProducts).getChildAt(row).performClick()
        waitFor { activity.screen() == R.id.orderingScreen && activity.findViewById<TextView>(R.id.txtName)?.text?.isNotEmpty() == true }
        activity.click(R.id.btnPay)
        // `as?` lets the wait continue while the latest dialog is missing or of another type.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Continues to the bank and gives the one bank page then opened. */
    private fun bankPage(activity: MainActivity, dialog: AlertDialog): String {
        dialog.findViewById<View>(R.id.txtContinue)!!.performClick()      // no method picked: the bank
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The short settle lets any second launch happen, and the next line asserts none did, so
        // exactly one bank page opens.
        settle(200)
        val bank = shadowOf(activity).nextStartedActivity
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(Intent.ACTION_VIEW, bank.action)
        return bank.data.toString()
    }

    @Test
    fun walletPaymentLowersTheWalletAndOpensTheOrdersTab() {
        val (activity, dialog) = payDialog(500_000)
        assertEquals("300,000", dialog.findViewById<TextView>(R.id.txtCost)!!.text.toString())
        // The cost is 300,000 and the wallet 500,000, so paying from the wallet leaves 200,000.
        assertEquals("500,000", dialog.findViewById<TextView>(R.id.txtCurrentCache)!!.text.toString())
        dialog.findViewById<View>(R.id.radioWalletMethod)!!.performClick()
        dialog.findViewById<View>(R.id.txtContinue)!!.performClick()
        // After a wallet payment the activity finishes and starts MainActivity again, with the
        // "ORDER" deep-link extra.
        waitFor { activity.isFinishing }
        assertEquals(200_000L, server.balance(PHONE))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("ORDER", next.getStringExtra("DEEP_LINK_PAGE"))
    }

    @Test
    fun notEnoughCashShowsTheServersMessage() {
        // 100,000 is less than the 300,000 cost, so the server refuses. The wallet stays the same
        // and the screen stays on ordering.
        val (activity, dialog) = payDialog(100_000)
        dialog.findViewById<View>(R.id.radioWalletMethod)!!.performClick()
        dialog.findViewById<View>(R.id.txtContinue)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("\u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u06cc\u0641 \u067e\u0648\u0644 \u06a9\u0627\u0641\u06cc \u0646\u06cc\u0633\u062a", ShadowToast.getTextOfLatestToast())
        assertEquals(100_000L, server.balance(PHONE))
        assertEquals(R.id.orderingScreen, activity.screen())
    }

    @Test
    fun bankPaymentOpensTheBankPageAndAPaidOrderLandsOnTheOrdersTab() {
        val (activity, dialog) = payDialog(0)
        val url = bankPage(activity, dialog)
        assertTrue(url, url.startsWith(server.baseUrl + "/bank/pay/"))
        // The bank page is fetched over HTTP and must still show its unpaid text.
        assertTrue(URL(url).readText().contains("پرداخت نشده"))

        // The last path segment of the bank URL identifies the payment that the stub marks paid.
        server.markPaid(url.substringAfterLast('/'))
        val done = Robolectric.buildActivity(OrderDoneActivity::class.java).setup().get()
        // OrderDoneActivity forwards to MainActivity, and the intent it started is used to build
        // that activity.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(done).nextStartedActivity).setup().get()
        waitFor { main.list()?.childCount == 1 && main.row(0).findViewById<View>(R.id.tvConsultationStatus) != null }
        assertEquals(R.id.ordersScreen, main.screen())
        assertTrue(main.row(0).text(R.id.tvConsultantName).isNotEmpty())
        // A bank payment leaves the empty wallet untouched.
        assertEquals(0L, server.balance(PHONE))
    }

    @Test
    fun anotherProductOrBankTryOnTheSameVisitPaysOnlyItsOwn() {
        val (activity, inPerson) = payDialog(0)
        inPerson.dismiss()
        // Back returns from the ordering screen to the profile, so the second product can be
        // picked on the same visit.
        activity.onBackPressed()
        val telephone = pay(activity, 1)
        assertEquals("150,000", telephone.findViewById<TextView>(R.id.txtCost)!!.text.toString())
        val first = bankPage(activity, telephone)
        // The bank page states the phone product's own price without separators, not the in-person
        // price.
        assertTrue(URL(first).readText().contains("150000"))
        activity.click(R.id.btnPay)
        waitFor { ShadowDialog.getLatestDialog() !== telephone && ShadowDialog.getLatestDialog().isShowing }
        val second = bankPage(activity, ShadowDialog.getLatestDialog() as AlertDialog)
        // A second Pay on the same screen must create a new bank payment, not reuse the first URL.
        assertNotEquals(first, second)
    }

    @Test
    fun leavingTheTabAndPayingByBankAgainKeepOneObserverEach() {
        val (activity, first) = payDialog(0)
        first.dismiss()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        tabs.selectedItemId = R.id.orders
        waitFor { activity.screen() == R.id.ordersScreen }
        tabs.selectedItemId = R.id.consultants
        waitFor { activity.screen() == R.id.orderingScreen && activity.findViewById<TextView>(R.id.txtName)?.text?.isNotEmpty() == true }
        repeat(2) {
            activity.click(R.id.btnPay)
            // Waiting for a dialog other than `first` makes sure each loop works with a newly
            // opened payment dialog.
            waitFor { (ShadowDialog.getLatestDialog() as AlertDialog).let { it !== first && it.isShowing } }
            bankPage(activity, ShadowDialog.getLatestDialog() as AlertDialog)
        }
        val viewModel = (activity.current() as OrderingFragment).viewModel
        // Two returns to the tab and two bank tries must leave each LiveData with one observer.
        // Any more would mean observers were added again.
        assertEquals(listOf(1, 1, 1), listOf(viewModel.inPersonConsultant, viewModel.cash, viewModel.registerResult).map { it.observerCount() })
    }
}
