/*
 * Tests the in-person order detail screen reached from the orders tab, against the stub server.
 * `placeOrder` creates an order for the signed-in `PHONE` user and returns its id. Direct `api`
 * calls read or change the order on the server while the screen is open. The tests cover
 * confirming the order and going on to the evaluation, cancelling with a confirmation dialog and a
 * wallet refund, cancelling an order the server has already closed, and keeping the shown order
 * after the activity is recreated.
 */
package com.evneDor.app.features.orderDetail

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.features.mainPage.MainActivity
import com.evneDor.app.features.ordersScreen.OrderScreens.PHONE
import com.evneDor.app.features.ordersScreen.OrderScreens.api
import com.evneDor.app.features.ordersScreen.OrderScreens.click
import com.evneDor.app.features.ordersScreen.OrderScreens.list
import com.evneDor.app.features.ordersScreen.OrderScreens.openDetail
import com.evneDor.app.features.ordersScreen.OrderScreens.placeOrder
import com.evneDor.app.features.ordersScreen.OrderScreens.row
import com.evneDor.app.features.ordersScreen.OrderScreens.screen
import com.evneDor.app.waitFor
import com.evneDor.app.features.ordersScreen.OrderScreens.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class OrderDetailInPersonFragmentTest : AppTest() {

    /**
     * Every test runs as the `PHONE` user, whose wallet and orders the stub tracks.
     */
    @Before
    fun user() = signIn(PHONE)

    @Test
    fun confirmingTheOrderLeadsToTheEvaluation() {
        val id = placeOrder(server, 41)
        val activity = openDetail(1, 0, R.id.orderDetailInPersonScreen)
        val res = activity.resources
        assertEquals("\u0631\u0636\u0627  \u0645\u062d\u0645\u062f\u06cc", activity.text(R.id.txtName))
        assertEquals("350,000", activity.text(R.id.txtPrice))
        assertEquals(res.getString(R.string.consultant_finish), activity.text(R.id.txtCustomButtonRell))
        // The first tap on the custom button confirms the order. The label then changes to the
        // comment text and the cancel button is hidden.
        activity.click(R.id.btn)
        waitFor { activity.text(R.id.txtCustomButtonRell) == res.getString(R.string.comment) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnCancelTelephonicOrder).visibility)
        // The server's own record must show the order confirmed, not only the UI.
        assertEquals(true, api(server, "GET", "/api/v1/Order/$id").getAsJsonObject("Data").get("Status").asBoolean)
        // The second tap on the same button now opens the evaluation screen.
        activity.click(R.id.btn)
        waitFor { activity.screen() == R.id.consultantEvaluationScreen }
    }

    @Test
    fun cancelAsksFirstThenRefundsTheWallet() {
        placeOrder(server, 41)
        val before = server.balance(PHONE)
        val activity = openDetail(1, 0, R.id.orderDetailInPersonScreen)
        activity.click(R.id.btnCancelInPersonOrder)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Ignore only closes the dialog; no request is sent, so the test can open it again.
        dialog.findViewById<Button>(R.id.btnIgnore)!!.performClick()
        assertFalse(dialog.isShowing)
        activity.click(R.id.btnCancelInPersonOrder)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<Button>(R.id.btnAccept)!!.performClick()
        waitFor { activity.screen() == R.id.ordersScreen }
        assertFalse(dialog.isShowing)
        assertEquals("سفارش شما لغو شد", ShadowToast.getTextOfLatestToast())
        // The refund equals the order price shown earlier: 350,000 goes back to the wallet.
        assertEquals(before + 350_000, server.balance(PHONE))
    }

    @Test
    fun cancellingAnOrderFinishedMeanwhileShowsTheServersMessage() {
        val id = placeOrder(server, 41)
        val activity = openDetail(1, 0, R.id.orderDetailInPersonScreen)
        // The order is confirmed behind the screen's back, so the server rejects the cancel that
        // follows.
        api(server, "GET", "/api/v1/Order/ConfirmOrderByUser/$id")
        activity.click(R.id.btnCancelInPersonOrder)
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<Button>(R.id.btnAccept)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "این سفارش قبلا بسته شده است" }
        // On this rejection the screen stays on the detail and only shows the server's message.
        assertEquals(R.id.orderDetailInPersonScreen, activity.screen())
    }

    @Test
    fun theOrderStaysShownAfterARotation() {
        placeOrder(server, 41)
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("DEEP_LINK_PAGE", "ORDER")).setup()
        waitFor { main.get().list()?.childCount == 1 && main.get().row(0).findViewById<View>(R.id.tvConsultationStatus) != null }
        main.get().row(0).performClick()
        waitFor { main.get().screen() == R.id.orderDetailInPersonScreen && main.get().findViewById<TextView>(R.id.txtName)?.text?.isNotEmpty() == true }
        // Recreating the activity simulates a configuration change. The name must be filled again
        // and the destination kept.
        main.recreate()
        waitFor { main.get().findViewById<TextView>(R.id.txtName)?.text?.isNotEmpty() == true }
        assertEquals(R.id.orderDetailInPersonScreen, main.get().screen())
        assertEquals("\u0631\u0636\u0627  \u0645\u062d\u0645\u062f\u06cc", main.get().text(R.id.txtName))
    }
}
