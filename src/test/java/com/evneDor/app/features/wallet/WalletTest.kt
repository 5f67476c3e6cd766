/*
 * Tests the wallet reached from the profile tab. A top-up opens the server's bank page with a view
 * intent, and the balance changes only after the payment is marked paid. The return link then
 * reaches MainActivity through CreditDoneActivity, and the wallet's pager shows the new balance
 * and the transaction. Other tests cover a CREDIT deep link on an activity closed right away and
 * amount checks. `page` picks the resumed child of the wallet's ViewPager2.
 */
package com.evneDor.app.features.wallet

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.wallet.credit.IncreaseCashFragment
import app.wallet.credit.TransactionsFragment
import com.evneDor.app.R
import com.evneDor.app.features.mainPage.MainActivity
import com.evneDor.app.features.schemeHandling.CreditDoneActivity
import com.evneDor.app.features.userprofilescreen.SignedInTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WalletTest : SignedInTest() {
    /**
     * A currency suffix, spaces included, that the app appends after grouped amounts.
     */
    private val toman = " \u062a\u0648\u0645\u0627\u0646 "

    @Test
    fun creditIsIncreasedThroughTheBankAndShownWithItsTransaction() {
        // The seeded 1,500,000 is shown grouped with commas and followed by the suffix.
        server.setWallet(phone, 1_500_000)
        val cash = openWallet()
        waitUntil { cash.text(R.id.txtCash) == "1,500,000$toman" }
        cash.type(R.id.etIncreaseCash, "50000")
        cash.click(R.id.relIncreaseCash)
        val bank = waitFor { shadowOf(main.get()).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, bank.action)
        // The bank page is served by the test server, so its path is what remains after the base
        // URL.
        val page = bank.dataString!!.removePrefix(server.baseUrl)
        assertTrue(page.startsWith("/bank/pay/"))
        // Without a token the page still loads and shows its unpaid state, and the balance is
        // unchanged.
        assertTrue(api(page, token = null).second.contains("پرداخت نشده"))
        assertEquals(1_500_000L, server.balance(phone))

        // The payment id is the last path segment; marking it paid returns true.
        assertTrue(server.markPaid(page.substringAfterLast('/')))
        val done = Robolectric.buildActivity(CreditDoneActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("evnedor://credit"))).setup()
        // The return link makes CreditDoneActivity start MainActivity. Robolectric only records
        // that intent, so MainActivity is built from it here.
        val back = shadowOf(done.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component?.className)
        main = Robolectric.buildActivity(MainActivity::class.java, back).setup()
        val wallet = waitFor { current() as? WalletFragment }
        val newCash = waitFor { page<IncreaseCashFragment>(wallet) }
        // 1,500,000 plus the 50,000 top-up gives 1,550,000.
        waitUntil { newCash.text(R.id.txtCash) == "1,550,000$toman" }
        // Page 1 of the pager holds the transactions list.
        wallet.requireView().findViewById<ViewPager2>(R.id.vPagerWalletPage).currentItem = 1
        val list = waitFor { page<TransactionsFragment>(wallet)?.requireView()?.findViewById<RecyclerView>(R.id.rcTransactions) }
        waitUntil { list.childCount == 1 }
        // The single transaction shows its amount with a space before the suffix, which starts
        // with its own space.
        assertEquals("50,000 $toman", list.getChildAt(0).findViewById<TextView>(R.id.txtCash).text.toString())

        // The return link is handled once: leaving and coming back keeps the tab the user picked.
        val bottomNav = main.get().findViewById<BottomNavigationView>(R.id.bottom_nav)
        // After the user picks another tab, a full lifecycle cycle and a wait must not re-apply
        // the return link's wallet page.
        bottomNav.selectedItemId = R.id.orders
        main.pause().stop().restart().start().resume()
        settle(1500)
        assertEquals(R.id.orders, bottomNav.selectedItemId)
    }

    @Test
    fun closingTheMainPageRightAfterTheReturnLinkOpensNoWallet() {
        // Crashes in posted work surface as uncaught exceptions on this thread, so they are
        // captured instead of lost.
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        var crash: Throwable? = null
        thread.setUncaughtExceptionHandler { _, e -> crash = e }
        main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("DEEP_LINK_PAGE", "CREDIT")).setup()
        // The activity is destroyed right after setup, before the delayed CREDIT handling has run.
        main.pause().stop().destroy()
        settle(1500)
        // The old handler is put back before asserting, so a failure here does not leave it
        // replaced.
        thread.uncaughtExceptionHandler = handler
        assertNull(crash)
    }

    @Test
    fun emptyOrTooShortAmountIsNotSent() {
        val cash = openWallet()
        val amount = cash.requireView().findViewById<TextView>(R.id.etIncreaseCash)
        // An empty amount is not sent and sets no error.
        cash.click(R.id.relIncreaseCash)
        assertNull(amount.error)
        // "0" is refused with the enter_valid_value_in_tooman error.
        amount.text = "0"
        cash.click(R.id.relIncreaseCash)
        assertEquals(str(R.string.enter_valid_value_in_tooman), amount.error)
        waitFor { current() as? WalletFragment }
        // Nothing was started, so no bank page was opened.
        assertNull(shadowOf(main.get()).nextStartedActivity)
    }

    private fun openWallet(): IncreaseCashFragment {
        openProfileTab().click(R.id.linWallet)
        val wallet = waitFor { current() as? WalletFragment }
        return waitFor { page<IncreaseCashFragment>(wallet) }
    }

    /**
     * ViewPager2 keeps neighbouring pages created, so only the resumed one counts. T has no bound,
     * hence the cast to Fragment for `isResumed`.
     */
    private inline fun <reified T> page(wallet: WalletFragment): T? =
        wallet.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { (it as androidx.fragment.app.Fragment).isResumed }
}
