/*
 * Tests the consultant evaluation screen reached from a finished in-person order. A rating with a
 * comment is posted and appears in consultant 3's data on the server. A comment without a rating
 * sends nothing. A rating alone is stored while the screen stays open. Every check reads
 * consultant 3 straight from the server's API, so it sees what was actually sent rather than what
 * the UI shows.
 */
package com.evneDor.app.features.consultantRevenueScreen

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.features.mainPage.MainActivity
import com.evneDor.app.features.ordersScreen.OrderScreens.PHONE
import com.evneDor.app.features.ordersScreen.OrderScreens.api
import com.evneDor.app.features.ordersScreen.OrderScreens.click
import com.evneDor.app.features.ordersScreen.OrderScreens.current
import com.evneDor.app.features.ordersScreen.OrderScreens.openDetail
import com.evneDor.app.features.ordersScreen.OrderScreens.placeOrder
import com.evneDor.app.features.ordersScreen.OrderScreens.screen
import com.evneDor.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ConsultantRevenueFragmentTest : AppTest() {

    /**
     * Runs before each test, so every test starts signed in as PHONE.
     */
    @Before
    fun user() = signIn(PHONE)

    /** A finished in-person order of consultant 3, its comment button, and the evaluation screen. */
    private fun evaluation(): MainActivity {
        // Places an order and confirms it by calling the server's API directly, so the detail
        // screen opens on a finished order.
        val id = placeOrder(server, 31)
        api(server, "GET", "/api/v1/Order/ConfirmOrderByUser/$id")
        val activity = openDetail(1, 0, R.id.orderDetailInPersonScreen)
        activity.click(R.id.btn)
        waitFor { activity.screen() == R.id.consultantEvaluationScreen && activity.findViewById<EditText>(R.id.etComment) != null }
        return activity
    }

    private fun consultant3() = api(server, "GET", "/api/v1/Consultant/3")

    /**
     * True while the current fragment's progressBar is showing; used to tell that no request is
     * left pending.
     */
    private fun MainActivity.loading() = current().requireView().findViewById<View>(R.id.progressBar).visibility == View.VISIBLE

    @Test
    fun rateAndCommentShowOnTheConsultant() {
        val activity = evaluation()
        activity.findViewById<RatingBar>(R.id.rating).rating = 4f
        activity.findViewById<EditText>(R.id.etComment).setText("Very helpful")
        activity.click(R.id.btn)
        waitFor { activity.screen() == R.id.orderDetailInPersonScreen }
        assertEquals(activity.getString(R.string.revenue_done), ShadowToast.getTextOfLatestToast())
        val c = consultant3()
        assertEquals(4f, c.getAsJsonObject("ConsultantRate").get("Average").asFloat)
        assertEquals("Very helpful", c.getAsJsonArray("ConsultantComment")[0].asJsonObject.get("Comment").asString)
    }

    @Test
    fun noRatingSendsNothingAndARatingAloneStaysOnTheScreen() {
        val activity = evaluation()
        activity.findViewById<EditText>(R.id.etComment).setText("No stars")
        activity.click(R.id.btn)
        // Uses settle, not waitFor, because the expected outcome is that nothing changes. The 200
        // ms gives a request time to land if one had been sent.
        settle(200)
        assertEquals(0, consultant3().getAsJsonObject("ConsultantRate").get("Count").asInt)
        assertEquals(false, activity.loading())
        activity.findViewById<EditText>(R.id.etComment).setText("")
        activity.findViewById<RatingBar>(R.id.rating).rating = 3f
        activity.click(R.id.btn)
        // Waits on the server's count rather than the UI. The settle after it lets any comment
        // request land too before comments are counted.
        waitFor { consultant3().getAsJsonObject("ConsultantRate").get("Count").asInt == 1 }
        settle(200)
        assertEquals(0, consultant3().getAsJsonArray("ConsultantComment").size())
        assertEquals(R.id.consultantEvaluationScreen, activity.screen())
        assertEquals(false, activity.loading())
    }
}
