// Stand-in for the pjsua2 sample app classes (org.pjsip.pjsua2.app), which come with the native SIP stack no registry serves:
// an account; modify "registers" it with the registrar and reports success through
// notifyRegState on the main thread, as the stack reports from its own thread.
package org.pjsip.pjsua2.app;

import android.os.Handler;
import android.os.Looper;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.pjsip_status_code;

import java.util.ArrayList;

public class MyAccount {
    public ArrayList<MyBuddy> buddyList = new ArrayList<>();

    public MyAccount(AccountConfig config) { }

    /**
     * Always reports success in this stub and contacts no registrar, while pjsua2 reports the
     * registrar's real answer.
     */
    public void modify(AccountConfig config) throws Exception {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MyApp.observer != null) MyApp.observer.notifyRegState(pjsip_status_code.PJSIP_SC_OK, "OK", 300);
        });
    }

    public void delete() { }
}
