/*
 * Tests the telephonic order detail screen and its call path. Pressing the call button starts
 * ForegroundService with the SIP credentials. The service registers, then starts CallActivity, and
 * `ForegroundService.currentCall` shows a live call. The `app`, `currentCall` and permission state
 * is static or app-wide, so it is reset before each test and the call cleared after each test.
 * Other tests cover leaving before the call starts, a sticky restart of the service, a finished
 * order, and the limit on microphone permission requests.
 */
package com.evneDor.app.features.orderDetail

import android.Manifest
import android.app.Service
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.Button
import com.evneDor.app.AndroidApplication
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.features.ordersScreen.OrderScreens.PHONE
import com.evneDor.app.features.ordersScreen.OrderScreens.api
import com.evneDor.app.features.ordersScreen.OrderScreens.click
import com.evneDor.app.features.ordersScreen.OrderScreens.openDetail
import com.evneDor.app.features.ordersScreen.OrderScreens.ordersTab
import com.evneDor.app.features.ordersScreen.OrderScreens.placeOrder
import com.evneDor.app.features.ordersScreen.OrderScreens.row
import com.evneDor.app.features.ordersScreen.OrderScreens.screen
import com.evneDor.app.waitFor
import com.evneDor.app.features.ordersScreen.OrderScreens.text
import com.evneDor.app.features.service.ForegroundService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.pjsip.pjsua2.app.CallActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast

class OrderDetailTelephonicFragmentTest : AppTest() {
    /**
     * A getter, so each use reads the shadow of the current application.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun user() {
        signIn(PHONE)
        // The service's static fields outlive a test; clearing them keeps a call from one test out
        // of the next.
        ForegroundService.app = null
        ForegroundService.currentCall = null
    }

    @After
    fun noCall() { ForegroundService.currentCall = null }

    @Test
    fun callStartsTheServiceThenTheSipCallAndTheCallScreen() {
        // With the microphone granted, pressing call starts the service at once, with no
        // permission prompt.
        app.grantPermissions(Manifest.permission.RECORD_AUDIO)
        placeOrder(server, 12)                 // consultant 1 (online), 30 minutes by phone
        val activity = openDetail(1, 0, R.id.orderDetailTelephonicScreen)
        // The exact text includes a trailing space.
        assertEquals("30 دقیقه ", activity.text(R.id.txtRemainTime))
        activity.click(R.id.btn)
        waitFor { app.peekNextStartedService() != null }
        val start = app.nextStartedService
        assertEquals(ForegroundService::class.java.name, start.component?.className)
        assertTrue(start.getStringExtra("inputExtra")!!.contains("9120000000"))
        assertEquals("9120000000", AndroidApplication.sipUsername)
        // The SIP password must equal the value the server returns for this user's extension.
        assertEquals(api(server, "GET", "/api/v1/Users/GetPassExtension").get("Data").asString, AndroidApplication.sipPassword)

        // Robolectric only records a started service. Here it is built with the recorded intent
        // and run with flags 0 and start id 1.
        val service = Robolectric.buildService(ForegroundService::class.java, start).create().startCommand(0, 1).get()
        waitFor { service.registrationStatus.isNotEmpty() }
        assertEquals("Registration successful", service.registrationStatus)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }        // after the service's 3 s
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component?.className)
        assertNotNull(ForegroundService.currentCall)

        val screen = Robolectric.buildActivity(CallActivity::class.java, call).setup().get()
        val content = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (content.getChildAt(content.childCount - 1) as Button).performClick()
        waitFor { ForegroundService.currentCall == null }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun leavingRightAfterPressingCallPlacesNoCall() {
        app.grantPermissions(Manifest.permission.RECORD_AUDIO)
        placeOrder(server, 12)
        val activity = openDetail(1, 0, R.id.orderDetailTelephonicScreen)
        activity.click(R.id.btn)
        waitFor { app.peekNextStartedService() != null }
        activity.onBackPressed()
        // Waiting 3.5 s covers the service's 3 s delay, so a call would have appeared if leaving
        // did not stop it.
        settle(3500)
        assertEquals(R.id.ordersScreen, activity.screen())
        assertNull(ForegroundService.currentCall)
    }

    @Test
    fun theCallServiceStaysInTheForegroundWhenRestartedAndFreesItsWakeLock() {
        val service = Robolectric.buildService(ForegroundService::class.java).create()
        service.get().onStartCommand(null, Service.START_FLAG_RETRY, 2)     // a sticky restart has no intent
        // Even without an intent, the service must post a foreground notification.
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
        service.destroy()
        // Destroying the service must release the wake lock it took.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    @Test
    fun remainingTimeShowsMinutesThenTheEndWithTheCommentButton() {
        app.grantPermissions(Manifest.permission.RECORD_AUDIO)
        val id = placeOrder(server, 32)        // consultant 3, 30 minutes by phone
        // Confirming through the API finishes the order before the screen opens. The screen then
        // shows the finished text and the comment button.
        api(server, "GET", "/api/v1/Order/ConfirmOrderByUser/$id")
        val activity = openDetail(1, 0, R.id.orderDetailTelephonicScreen)
        val res = activity.resources
        assertEquals(res.getString(R.string.consultant_finish), activity.text(R.id.txtRemainTime))
        assertEquals(res.getString(R.string.comment), activity.text(R.id.txtCustomButtonRell))
        activity.click(R.id.btn)
        waitFor { activity.screen() == R.id.consultantEvaluationScreen }
    }

    @Test
    fun theMicrophoneIsAskedForAtMostTwice() {
        app.denyPermissions(Manifest.permission.RECORD_AUDIO)
        placeOrder(server, 12)
        val activity = ordersTab(1)
        activity.row(0).performClick()
        // The screen asks for the microphone as soon as it opens, because permission was denied.
        waitFor { activity.screen() == R.id.orderDetailTelephonicScreen && shadowOf(activity).lastRequestedPermission != null }
        repeat(2) {
            val asked = shadowOf(activity).lastRequestedPermission
            assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions.single())
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            settle(200)
            // The first denial makes the app ask again, so a new request object appears. After the
            // second denial the last request stays the same object, so no third request is made.
            if (it == 0) assertTrue(shadowOf(activity).lastRequestedPermission !== asked)
            else assertTrue(shadowOf(activity).lastRequestedPermission === asked)
        }
        assertEquals("به تنظیمات بروید و دسترسی میکروفون را فعال کنید", ShadowToast.getTextOfLatestToast())
        // Without the permission, no call service is started.
        assertNull(app.peekNextStartedService())
    }
}
