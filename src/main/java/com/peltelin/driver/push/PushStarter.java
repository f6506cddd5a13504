/*
 * Each start builds a fresh PushConnParam from the driver id, the phone, the current token and the
 * host, then asks PushClient to connect. Listener registration is guarded by a flag, so repeated
 * starts add no duplicates. The singleton keeps the Application last passed to getInstance, and
 * both start and the logout receiver use it.
 */
package com.peltelin.driver.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.tpush.core.PushConnection;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.home.MarketingMsgPushListener;
import com.peltelin.driver.push.connstate.PushConnStateListener;
import com.peltelin.driver.push.dispatch.PushDispatcher;
import com.peltelin.driver.sdk.app.AppInfoProxy;
import com.peltelin.driver.sdk.push.PushClient;
import com.peltelin.driver.sdk.push.protobuf.PushMessageType;
import com.peltelin.sdk.push.tencent.control.PushConnParam;

/**
 * Opens the push connection for the logged-in driver. The app's push listeners (message cards,
 * connection state) are registered on the first start; a logout closes the connection, so the
 * next login opens one with its own ticket.
 */
public final class PushStarter {

    private static final PushStarter INSTANCE = new PushStarter();

    private Application application;
    private boolean listenersRegistered;

    private PushStarter() {
    }

    /**
     * Overwrites the stored Application on every call. Since this is the only way to reach the
     * instance, the field is set before start can run.
     */
    public static PushStarter getInstance(Application application) {
        INSTANCE.application = application;
        return INSTANCE;
    }

    public synchronized void start(String driverId, String phone) {
        // The flag is set before registering, and start is synchronized, so two threads cannot
        // both register the listeners.
        if (!listenersRegistered) {
            listenersRegistered = true;
            PushDispatcher.getInstance().register();
            PushClient.getInstance().addMessageListener(
                    new MarketingMsgPushListener(PushMessageType.kPushMessageTypeUnifyReq.getValue()));
            PushConnection.getInstance().addPushConnectionListener(new PushConnStateListener());
            LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reads the application field when the logout broadcast arrives. It
                    // disconnects first, then stops the push service.
                    PushConnection.getInstance().disconnect();
                    PushClient.getInstance().stopPushService(application);
                }
            }, new IntentFilter("driver.intent.action.loginOut_success"));
        }
        PushConnParam param = new PushConnParam();
        param.host = AppInfoProxy.getInstance().getHost();
        param.uid = driverId;
        param.phone = phone;
        // The token is read at each start, so the connection after a new login carries that
        // login's token.
        param.token = AppConfig.getInstance().getToken();
        param.channelName = application.getString(R.string.push_channel_name);
        param.notificationText = application.getString(R.string.push_notification_text);
        param.notificationIcon = R.drawable.push_notification_icon;
        PushClient.getInstance().startConnection(application, param);
    }
}
