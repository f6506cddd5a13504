// Stand-in for the push SDK (outside code, not available here): the control side of the push
// connection: whether it is up, and the service that keeps it (started with a PushConnParam under
// "conn_param"; in the foreground from O on).
package com.peltelin.sdk.push.tencent.control;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.didi.sdk.tpush.core.PushConnection;

public final class PushConnManager {
    private static final PushConnManager INSTANCE = new PushConnManager();

    private PushConnManager() {
    }

    public static PushConnManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return PushConnection.getInstance().isConnected();
    }

    /** Opens the connection of the param it is started with and closes it when destroyed. */
    public static class PushService extends Service {
        private static final String CHANNEL_ID = "push_connection";
        private static final int NOTIFICATION_ID = 0x7055;

        private PushConnParam param;

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            PushConnParam started = intent == null ? null : (PushConnParam) intent.getSerializableExtra("conn_param");
            if (started != null) {
                param = started;
            }
            if (param == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(NOTIFICATION_ID, notification());
            }
            PushConnection.getInstance().connect(param);
            return START_STICKY;
        }

        @Override
        public void onDestroy() {
            PushConnection.getInstance().disconnect();
            super.onDestroy();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        private Notification notification() {
            String name = param.channelName != null ? param.channelName : getPackageName();
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_MIN));
            return new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(param.notificationIcon != 0 ? param.notificationIcon : getApplicationInfo().icon)
                    .setContentTitle(name)
                    .setContentText(param.notificationText)
                    .setOngoing(true)
                    .build();
        }
    }
}
