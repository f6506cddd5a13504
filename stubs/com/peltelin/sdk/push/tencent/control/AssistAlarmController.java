// Stand-in for the push SDK (outside code, not available here): a repeating alarm, while registered,
// that has the push connection opened again if it stopped without being closed.
package com.peltelin.sdk.push.tencent.control;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.didi.sdk.tpush.core.PushConnection;

public class AssistAlarmController {
    private static final String ACTION = "com.peltelin.sdk.push.action.ASSIST_ALARM";
    private static final long INTERVAL_MS = 5 * 60 * 1000L;

    private BroadcastReceiver receiver;
    private PendingIntent alarm;

    public void register(Context context) {
        Context app = context.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushConnection.getInstance().keepAlive();
            }
        };
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        alarm = PendingIntent.getBroadcast(app, 0, new Intent(ACTION).setPackage(app.getPackageName()), flags);
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        manager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + INTERVAL_MS, INTERVAL_MS, alarm);
    }

    public void unregister(Context context) {
        Context app = context.getApplicationContext();
        if (alarm != null) {
            ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
            alarm = null;
        }
        if (receiver != null) {
            try {
                app.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // Registered on another application object (a new process in tests): nothing to undo here.
            }
            receiver = null;
        }
    }
}
