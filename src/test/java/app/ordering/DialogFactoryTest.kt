/*
 * Drives the pay-method dialog from DialogFactory and records every method the dialog hands to its
 * callback. Each press of txtContinue reports the radio that is checked at that moment. The
 * expected list therefore reads the choice before any radio is touched, then after the wallet
 * radio, then after the bank radio. The wallet-info container's visibility follows the wallet
 * radio.
 */
package app.ordering

import android.view.ContextThemeWrapper
import android.view.View
import app.consultant.model.PaymentMethod
import com.evneDor.app.AppTest
import com.evneDor.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class DialogFactoryTest : AppTest() {

    @Test
    fun payMethodIsTheBankUntilTheWalletIsPickedWhichShowsTheWalletCash() {
        val picked = mutableListOf<PaymentMethod>()
        // Wraps the application in AppTheme so the dialog inflates with the app's styles rather
        // than the bare application context.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val dialog = DialogFactory().showPayMethodDialog(context, "150000", "150000", "90000") { picked += it }
        dialog.show()
        val walletInfo = dialog.findViewById<View>(R.id.payMethodDialogContainer)!!
        val next = dialog.findViewById<View>(R.id.txtContinue)!!
        // This first press comes before any radio is clicked, so it reports the default choice,
        // which the expected list shows is the bank.
        next.performClick()
        dialog.findViewById<View>(R.id.radioWalletMethod)!!.performClick()
        assertEquals(View.VISIBLE, walletInfo.visibility)
        next.performClick()
        dialog.findViewById<View>(R.id.radioBankMethod)!!.performClick()
        assertEquals(View.GONE, walletInfo.visibility)
        next.performClick()
        assertEquals(listOf(PaymentMethod.BY_BANK, PaymentMethod.BY_WALLET, PaymentMethod.BY_BANK), picked)
    }
}
