// Stand-in for the pjsua2 sample app classes (org.pjsip.pjsua2.app), which come with the native SIP stack no registry serves:
// the callbacks the stack reports through.
package org.pjsip.pjsua2.app;

import org.pjsip.pjsua2.pjsip_status_code;

public interface MyAppObserver {
    void notifyRegState(pjsip_status_code code, String reason, int expiration);
    void notifyIncomingCall(MyCall call);
    void notifyCallState(MyCall call);
    void notifyCallMediaState(MyCall call);
    void notifyBuddyState(MyBuddy buddy);
    void notifyChangeNetwork();
}
