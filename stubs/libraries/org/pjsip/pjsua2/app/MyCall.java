// Stand-in for the pjsua2 sample app classes (org.pjsip.pjsua2.app), which come with the native SIP stack no registry serves:
// a call. makeCall gets a call id and then reports CALLING and CONFIRMED ("connected", no audio),
// answer reports EARLY, hangup reports DISCONNECTED; each state is reported through notifyCallState
// on the main thread, after the method returns, as the stack reports from its own thread.
package org.pjsip.pjsua2.app;

import android.os.Handler;
import android.os.Looper;

import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;

public class MyCall {
    private static int nextId = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int id;
    private pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;

    public MyCall(MyAccount acc, int call_id) {
        id = call_id;
    }

    public int getId() { return id; }

    public CallInfo getInfo() throws Exception {
        return new CallInfo(id, state);
    }

    public void makeCall(String dst_uri, CallOpParam prm) throws Exception {
        // dst_uri is ignored in this stub and every call connects, unlike pjsua2, which sends an
        // INVITE there and reports the remote party's replies.
        id = nextId++;
        report(pjsip_inv_state.PJSIP_INV_STATE_CALLING);
        report(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
    }

    public void answer(CallOpParam prm) throws Exception {
        report(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
    }

    public void hangup(CallOpParam prm) throws Exception {
        report(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
    }

    public void delete() { }

    private void report(pjsip_inv_state newState) {
        handler.post(() -> {
            state = newState;
            if (MyApp.observer != null) MyApp.observer.notifyCallState(this);
        });
    }
}
