/*
 * Runs as a foreground service that hosts a SIP user agent built on the pjsua2 wrappers. On
 * creation it initialises the shared MyApp once per process, replaces the account with one built
 * from the application's SIP settings, registers a connectivity receiver and takes a partial wake
 * lock. Each MyAppObserver callback posts a Message with a numeric code to the service's Handler,
 * and handleMessage handles it on the handler's thread. The one active call lives in the static
 * currentCall, and call events are passed on through CallActivity's static handler. onStartCommand
 * posts the ongoing notification and asks to be restarted if killed.
 */
package com.evneDor.app.features.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.evneDor.app.AndroidApplication;
import com.evneDor.app.R;
import com.evneDor.app.features.mainPage.MainActivity;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.app.CallActivity;
import org.pjsip.pjsua2.app.MyAccount;
import org.pjsip.pjsua2.app.MyApp;
import org.pjsip.pjsua2.app.MyAppObserver;
import org.pjsip.pjsua2.app.MyBuddy;
import org.pjsip.pjsua2.app.MyCall;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

public class ForegroundService extends Service implements Handler.Callback, MyAppObserver {
    /**
     * Null means no call is active. While it is set, handleMessage deletes any further incoming
     * call, and a disconnect clears it again.
     */
    public static MyCall currentCall = null;
    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    /**
     * Built while the service is constructed, so it uses that thread's looper, and it sends every
     * message to handleMessage.
     */
    public final Handler handler = new Handler(this);
    /**
     * These are static, so they outlive a single service instance; setupAccount creates app only
     * while it is still null.
     */
    public static AccountConfig accountConfig;
    public static MyAccount account;
    public static MyApp app;
    public String registrationStatus = "";
    public static NetworkChangeReceiver networkReceiver;
    public static IntentFilter networkFilter;
    /**
     * The partial wake lock keeps the CPU running while the screen is off. It is acquired in
     * setupAccount and released in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupAccount();
    }

    private void setupAccount() {
        if (app == null) {
            app = new MyApp();
            app.init(this, getFilesDir().getAbsolutePath());
        }
        /* Remove any previously added account */
        if (app.accList.size() > 0) {
            app.accList.get(0).delete();
            app.accList.clear();
        }

        /* Create account configuration */
        accountConfig = new AccountConfig();
        accountConfig.setIdUri("sip:" + AndroidApplication.Companion.getSipUsername() + "@" + AndroidApplication.Companion.getServerHost());
        accountConfig.getNatConfig().setIceEnabled(true);
        accountConfig.getVideoConfig().setAutoTransmitOutgoing(true);
        accountConfig.getVideoConfig().setAutoShowIncoming(true);
        /* Add the account */
        account = app.addAcc(accountConfig);

        // The receiver is static, so it is registered at most once while it stays non-null, and
        // later setups reuse it.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            networkFilter = new IntentFilter ("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver (networkReceiver, networkFilter);
        }

        // Result has the form "sip:<SipUsername>@<ServerHost>:<SipPort>;transport=UDP".
        String registrarUri = "sip:" + AndroidApplication.Companion.getSipUsername() + "@" + AndroidApplication.Companion.getServerHost() + ":"
                + AndroidApplication.Companion.getSipPort() + ";transport=UDP";
        String username = AndroidApplication.Companion.getSipUsername();
        String passwd = AndroidApplication.Companion.getSipPassword();

        // The registrar, credentials and proxy list are set after the account exists and are
        // applied through modify below.
        accountConfig.getRegConfig().setRegistrarUri(registrarUri);
        AuthCredInfoVector creds = accountConfig.getSipConfig().getAuthCreds();
        creds.clear();
        // With an empty username no credentials are added. Realm "*" matches any realm, and data
        // type 0 marks the password as plain text.
        if (username.length() != 0) {
            creds.add(new AuthCredInfo("Digest", "*", username, 0, passwd));
        }

        accountConfig.getSipConfig().getProxies().clear();
        accountConfig.getNatConfig().setIceEnabled(true);

        registrationStatus = "";

        try {
            // If modify fails, the exception is swallowed and the account keeps the settings it
            // was added with.
            account.modify(accountConfig);
        } catch (Exception ignored) {
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "voipcall:myWakeLockTag");

        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing a wake lock that is not held throws, hence the isHeld check.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught and logged.
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Code 1 is an incoming call. If a call is already current, the new one is deleted
            // without an answer. Otherwise it is answered with 180 Ringing, stored as current, and
            // the call screen is opened.
            case 1: {
                MyCall call = (MyCall) message.obj;
                CallOpParam prm = new CallOpParam();
                if (currentCall != null) {
                    call.delete();
                    return true;
                } else {
                    prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
                    try {
                        call.answer(prm);
                    } catch (Exception ex) {
                    }
                    currentCall = call;
                }
                launchCallActivity();

                return true;
            }
            case 2: {
                CallInfo ci = (CallInfo) message.obj;
                // Only events for the current call are passed on. CallActivity.handler_ is null
                // when no call screen is there to receive them.
                if (currentCall != null && ci != null && ci.getId() == currentCall.getId()) {
                    Handler h = CallActivity.handler_;
                    if (h != null)
                        Message.obtain(h, 2, ci).sendToTarget();
                } else {
                    System.out.println("Call state event received, but call info is invalid");
                    return true;
                }

                // On disconnect the native call is freed and cleared, so the next incoming call
                // can be accepted.
                if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                    currentCall.delete();
                    currentCall = null;
                }
                return true;
            }
            case 3: {
                // Code 3 stores the text built in notifyRegState.
                registrationStatus = (String) message.obj;
                return true;
            }
            case 4: {
                MyBuddy buddy = (MyBuddy) message.obj;
                account.buddyList.indexOf(buddy);
                return true;
            }
            case 5: {
                // Code 5 passes a media-state change to the call screen with no payload.
                Handler h1 = CallActivity.handler_;
                if (h1 != null)
                    Message.obtain(h1, 5, null).sendToTarget();
                return true;
            }
            case 6: {
                app.handleNetworkChange();

                return true;
            }
            // Code 0 shuts down the SIP library and then kills this process, so the return below
            // is never reached.
            case 0: {
                app.deinit();
                Runtime.getRuntime().gc();
                android.os.Process.killProcess(android.os.Process.myPid());
                return true;
            }
        }
        // Unknown codes return false, which lets the Handler fall back to its own handleMessage.
        return false;
    }

    @Override
    public void notifyBuddyState(MyBuddy buddy) {
        Message.obtain(handler, 4, buddy).sendToTarget();
    }

    @Override
    public void notifyCallMediaState(MyCall call) {
        Message.obtain(handler, 5, null).sendToTarget();
    }

    @Override
    public void notifyCallState(MyCall c) {
        // Events are dropped when no call is current or when they belong to a different call.
        if (currentCall == null || c.getId() != currentCall.getId()) return;

        CallInfo ci = null;
        try {
            Log.d("kok-message1", c.getInfo().getState().toString());
            ci = c.getInfo();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("kok-message1", e.getMessage());
        }
        // Only the disconnected state is forwarded. Other call states, and a call whose info could
        // not be read, are dropped.
        if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)
            Message.obtain(handler, 2, ci).sendToTarget();
    }

    @Override
    public void notifyChangeNetwork() {
        Message.obtain(handler, 6, null).sendToTarget();
    }

    @Override
    public void notifyIncomingCall(MyCall call) {
        Message.obtain(handler, 1, call).sendToTarget();
    }

    @Override
    public void notifyRegState(pjsip_status_code code, String reason, int expiration) {
        String msg_str = "";
        if (expiration == 0) msg_str += "Unregistration";
        else msg_str += "Registration";

        // Any 2xx code counts as success. For example, code 200 with expiration 300 yields
        // "Registration successful", and code 403 (403/100 = 4) with expiration 0 yields
        // "Unregistration failed: " followed by the reason.
        if (code.swigValue() / 100 == 2) {
            msg_str += " successful";
        } else {
            msg_str += " failed: " + reason;
        }

        Message.obtain(handler, 3, msg_str).sendToTarget();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A sticky restart delivers a null intent, which leaves the text empty.
            String input = intent != null ? intent.getStringExtra("inputExtra") : null;
            createNotificationChannel();
            Intent notificationIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0, notificationIntent, 0);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(input)
                    .setSound(null)
                    .setVibrate(null)
                    .setSmallIcon(R.drawable.ic_add_black_24dp)
                    .build();
            // startForeground with notification id 10 promotes the service. Any exception here is
            // swallowed, so the service may keep running without the notification.
            startForeground(10, notification);

        } catch (Exception ignored) {

        }

        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY;
    }


    private void createNotificationChannel() {
        // Notification channels exist only from API 26. On older versions the channel id passed to
        // the builder has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    private void launchCallActivity() {
        Intent i1 = new Intent(this, CallActivity.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i1);
    }

    public class NetworkChangeReceiver extends BroadcastReceiver
    {
        /**
         * Holds the extra info of the last network seen. An empty string means none has been
         * recorded yet.
         */
        public String lastExtraInfo = "";

        private boolean hasNetworkChanged (Context context)
        {
            boolean changed = false;
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // The first broadcast with a network only records its extra info and reports no
            // change. After that, a connected network whose non-null extra info differs reports a
            // change: last "wifi-A" and now "mobile" returns true and stores "mobile". A connected
            // network with null extra info resets the stored value to empty. A disconnected or
            // missing network changes nothing once a value is stored.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting() &&
                    (!lastExtraInfo.equalsIgnoreCase("")))
            {
                String currentExtraInfo = info.getExtraInfo();
                if (currentExtraInfo != null &&
                        !currentExtraInfo.equalsIgnoreCase(lastExtraInfo))
                {
                    changed = true;
                }
                lastExtraInfo = currentExtraInfo != null ? currentExtraInfo : "";
            }
            else if ( lastExtraInfo.equalsIgnoreCase("") && info != null )
                lastExtraInfo = info.getExtraInfo() != null ? info.getExtraInfo() : "";

            return changed;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A detected change posts code 6, so handleNetworkChange runs on the service handler's
            // thread.
            if ( hasNetworkChanged(context) )
                notifyChangeNetwork();
        }
    }
}
