/*
 * Robolectric tests of the orders tab. Each test creates orders on the server through OrderScreens
 * before the UI opens. It then checks row status texts and avatars, where a tapped row leads, and
 * the result that order selection returns. They read the UI only through the OrderScreens
 * extensions, which locate the fragment currently shown.
 */
package com.evneDor.app.features.ordersScreen

import android.app.Activity
import android.content.Intent
import android.view.View
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.features.ordersScreen.OrderScreens.PHONE
import com.evneDor.app.features.ordersScreen.OrderScreens.api
import com.evneDor.app.features.ordersScreen.OrderScreens.current
import com.evneDor.app.features.ordersScreen.OrderScreens.list
import com.evneDor.app.features.ordersScreen.OrderScreens.nav
import com.evneDor.app.features.ordersScreen.OrderScreens.ordersTab
import com.evneDor.app.features.ordersScreen.OrderScreens.placeOrder
import com.evneDor.app.features.ordersScreen.OrderScreens.row
import com.evneDor.app.features.ordersScreen.OrderScreens.screen
import com.evneDor.app.waitFor
import com.evneDor.app.features.ordersScreen.OrderScreens.text
import app.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

class OrdersFragmentTest : AppTest() {

    /**
     * Signs in as PHONE, the same user `placeOrder` orders as, so the list shows these orders.
     */
    @Before
    fun user() = signIn(PHONE)

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun ordersShowTheirStatusAndOpenTheDetailOfTheirType() {
        placeOrder(server, 11)                 // in person, consultant 1
        placeOrder(server, 12)                 // by phone, 30 minutes: listed first
        // Blocks until both order rows are bound. Row 0 is the phone order, per the placement
        // comment above.
        val activity = ordersTab(2)
        val res = activity.resources
        // The phone order's status cell shows its duration text, trailing space included, not a
        // status title. The in-person order shows the not_start string.
        assertEquals("30دقیقه ", activity.row(0).text(R.id.tvConsultationStatus))
        assertEquals(res.getString(R.string.not_start), activity.row(1).text(R.id.tvConsultationStatus))
        // NATIVE graphics mode lets the loaded bitmap hold real pixels, so its centre pixel can be
        // compared with the colour of the served picture.
        val avatar = activity.row(0).findViewById<ImageView>(R.id.imgConsultantAvatar)   // consultant 1's served picture
        waitFor { (avatar.drawable as? BitmapDrawable)?.bitmap?.run { getPixel(width / 2, height / 2) } == 0xFFE57373.toInt() }
        activity.row(0).performClick()
        // A phone order opens the telephonic detail destination.
        waitFor { activity.screen() == R.id.orderDetailTelephonicScreen }
        // After popping back the list is rebuilt, so the test waits for both rows again before
        // tapping row 1.
        activity.nav().popBackStack()
        waitFor { activity.list()?.childCount == 2 }
        activity.row(1).performClick()
        waitFor { activity.screen() == R.id.orderDetailInPersonScreen }
    }

    @Test
    fun aCancelledOrderShowsItsBadgeAndOpensNothing() {
        // The order is cancelled through the API before the tab opens, so the first load already
        // shows it as cancelled.
        val id = placeOrder(server, 11)
        api(server, "GET", "/api/v1/Order/CancelOrder/$id")
        val activity = ordersTab(1)
        assertEquals(StatusOrderTypes.CANCEL.persianTitle, activity.row(0).text(R.id.tvConsultationStatus))
        activity.row(0).performClick()
        // Gives any navigation time to run; the destination still being ordersScreen shows the tap
        // did nothing.
        settle(200)
        assertEquals(R.id.ordersScreen, activity.screen())
    }

    @Test
    fun orderSelectionReturnsThePickedOrdersUser() {
        placeOrder(server, 41)                 // consultant 4
        val main = ordersTab(1)
        // The selection screen is requested from the current fragment. Robolectric only records
        // the started intent, so the test reads it back.
        KoinJavaComponent.get(Navigator::class.java).openOrderSelection(main.current(), 7, "")
        val started = shadowOf(main).nextStartedActivityForResult
        val intent: Intent = started.intent
        assertEquals(SelectOrdersActivityActivity::class.java.name, intent.component?.className)
        // Robolectric does not launch the recorded activity, so it is built here from that same
        // intent.
        val select = Robolectric.buildActivity(SelectOrdersActivityActivity::class.java, intent).setup().get()
        // The row must contain a status cell, which the empty view lacks, so the wait ends only on
        // a real order row.
        waitFor { select.list()?.childCount == 1 && select.row(0).findViewById<View>(R.id.tvConsultationStatus) != null }
        select.row(0).performClick()
        assertTrue(select.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        // Choosing the order finishes the screen with RESULT_OK, and the result intent's data is
        // the consultant id of the picked order.
        assertEquals("4", shadowOf(select).resultIntent.data.toString())
    }
}
