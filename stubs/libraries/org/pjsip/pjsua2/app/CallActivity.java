// Stand-in for the pjsua2 sample app classes (org.pjsip.pjsua2.app), which come with the native SIP stack no registry serves:
// the call screen. It shows the consultant and the call state it is sent (message 2, a CallInfo), hangs
// up the service's current call, and closes once the call is disconnected. No audio.
package org.pjsip.pjsua2.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evneDor.app.features.service.ForegroundService;

import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;

public class CallActivity extends Activity implements Handler.Callback {
    public static Handler handler_;
    private TextView txtState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler_ = new Handler(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView txtName = new TextView(this);
        txtName.setText(getIntent().getStringExtra("consultantName"));
        TextView txtCategory = new TextView(this);
        txtCategory.setText(getIntent().getStringExtra("consultantCategory"));
        txtState = new TextView(this);
        txtState.setText(pjsip_inv_state.PJSIP_INV_STATE_CALLING.toString());
        // Only a hang-up button is built in this stub, unlike the pjsua2 sample's call screen,
        // which also has an accept button and video views.
        Button btnHangup = new Button(this);
        btnHangup.setText("قطع تماس");
        btnHangup.setOnClickListener(v -> {
            try {
                if (ForegroundService.currentCall != null) ForegroundService.currentCall.hangup(new CallOpParam(true));
            } catch (Exception ignored) {
            }
        });
        layout.addView(txtName);
        layout.addView(txtCategory);
        layout.addView(txtState);
        layout.addView(btnHangup);
        setContentView(layout);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 2) {
            CallInfo ci = (CallInfo) message.obj;
            txtState.setText(ci.getState().toString());
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler_ = null;
    }
}
