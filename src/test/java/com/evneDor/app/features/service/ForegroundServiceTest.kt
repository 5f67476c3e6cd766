package com.evneDor.app.features.service

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evneDor.app.AppTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.app.CallActivity
import org.pjsip.pjsua2.app.MyCall
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ForegroundServiceTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun service(): ForegroundService {
        ForegroundService.app = null
        ForegroundService.currentCall = null
        return Robolectric.buildService(ForegroundService::class.java).create().get().also { idle() }
    }

    @After
    fun noCall() { ForegroundService.currentCall = null; CallActivity.handler_ = null }

    @Test
    fun registrationStateIsReportedAsText() {
        val service = service()
        assertEquals("Registration successful", service.registrationStatus)
        service.notifyRegState(pjsip_status_code.PJSIP_SC_UNAUTHORIZED, "Unauthorized", 0)
        idle()
        assertEquals("Unregistration failed: Unauthorized", service.registrationStatus)
    }

    @Test
    fun onlyTheCurrentCallsEndIsPassedOnAndASecondIncomingCallIsRefused() {
        val service = service()
        val toScreen = mutableListOf<pjsip_inv_state>()
        CallActivity.handler_ = Handler(Looper.getMainLooper()) { m: Message -> toScreen += (m.obj as CallInfo).state; true }
        val call = MyCall(ForegroundService.account, -1).apply { makeCall("sip:1@host", CallOpParam(true)) }
        ForegroundService.currentCall = call
        idle()                                                        // calling, confirmed: not passed on
        service.notifyIncomingCall(MyCall(ForegroundService.account, 99))
        idle()
        assertSame(call, ForegroundService.currentCall)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(emptyList<pjsip_inv_state>(), toScreen)
        call.hangup(CallOpParam(true))
        idle()
        assertEquals(listOf(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED), toScreen)
        assertNull(ForegroundService.currentCall)
    }
}
