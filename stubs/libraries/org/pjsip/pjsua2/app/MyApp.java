// Stand-in for the pjsua2 sample app classes (org.pjsip.pjsua2.app), which come with the native SIP stack no registry serves:
// keeps the observer and the accounts; no native library, no network.
package org.pjsip.pjsua2.app;

import org.pjsip.pjsua2.AccountConfig;

import java.util.ArrayList;

public class MyApp {
    public static MyAppObserver observer;
    public ArrayList<MyAccount> accList = new ArrayList<>();

    public void init(MyAppObserver obs, String app_dir) {
        observer = obs;
    }

    public MyAccount addAcc(AccountConfig cfg) {
        MyAccount acc = new MyAccount(cfg);
        accList.add(acc);
        return acc;
    }

    public void handleNetworkChange() { }

    public void deinit() {
        accList.clear();
    }
}
