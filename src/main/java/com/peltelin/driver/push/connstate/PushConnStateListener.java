/*
 * Maps each push connection result code to a session-state update: 0 reports success, the listed
 * failure codes report failure, and the expired-ticket group runs a logout flow. Every result is
 * logged twice through AppLogger and once to the Android log before the switch. Unlisted codes get
 * only the logging.
 */
package com.peltelin.driver.push.connstate;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.didi.sdk.tpush.PushConnectionListener;
import com.peltelin.driver.R;
import com.peltelin.driver.orderflow.OrderGrabber;
import com.peltelin.driver.session.PushSessionState;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.AppUtil;

import java.util.HashMap;

public class PushConnStateListener implements PushConnectionListener {

    static final String TAG = "PushConnStateListener";

    private static final int RETRY_LIMIT = 2;

    class ResultInfo {
        public int errno;
        public String error;

        @Override
        public String toString() {
            return "Result{" +
                "errno=" + errno +
                "error='" + error + '\'' +
                '}';
        }
    }

    @Override
    public void onConnResult(int result) {
        AppLogger.getInstance().logConnection(" KickOff-PushEngine ret:" + result);
        AppLogger.getInstance().log(TAG, " KickOff-PushEngine ret:" + result);
        Log.d("mqtt -> sam", "on ConnListener ResultReceived,code = " + result);
        DriverApplication context = DriverApplication.getInstance();

        // A code added here must appear in one case list only, since duplicate case labels do not
        // compile.
        switch (result) {
            case 150:
            case 170:
            case 160:
            case 140:
            case 100:
            case 120:
                PushSessionState.onConnectFailed();
                break;
            case 0:
                PushSessionState.onConnectSuccess();
                break;
            // these codes mean the push ticket is no longer valid
            case 110:
            case 130:
            case -17:
            case -21:
                new HashMap<>().put("pushCode", result);
                handleTokenExpired(context);
                break;
            case -9:
            case -10:
            case -11:
                PushSessionState.onConnectFailed();
                break;
            // -18 has no body and falls through, so it is handled like -19 and -20.
            case -18:

            case -19:
            case -20:
                PushSessionState.onConnectFailed();
                break;
        }

    }

    /**
     * Marks the token expired in the session state first. It then passes
     * AppLifecycleProxy.onCreate a Bundle whose login_out_text holds the localized ticket-expired
     * string, and switches OrderGrabber off last. The log line records the foreground and
     * current-process status at that moment.
     */
    private void handleTokenExpired(Context context) {
        AppLogger.getInstance().logInfo("KickOff-pusher token expired, current Application is running foreground ? " + AppUtil.isAppForeground(context) +
            ", current process is main process ? " + DriverApplication.getInstance().isCurrentProcess());
        PushSessionState.onTokenExpired();
        Bundle bundle = new Bundle();
        bundle.putString("login_out_text", context.getResources().getString(R.string.driver_sdk_ticket_expired));
        AppLifecycleProxy.getInstance().onCreate(bundle);
        OrderGrabber.setActive(false);
    }

}
