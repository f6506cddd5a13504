// Stand-in for the business service SDK (outside code, not available here): shows a message to the driver as a
// notification in its own channel.
package com.didi.sdk.business.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class MessageHelper {
    private static final String CHANNEL_ID = "driver_message";
    private static final MessageHelper INSTANCE = new MessageHelper();

    private int nextId = 1;

    private MessageHelper() {
    }

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    /** Posts the text as a notification titled with the app's name; each call posts a new one. */
    public synchronized void showMessage(Context context, String message) {
        Context app = context.getApplicationContext();
        CharSequence title = app.getApplicationInfo().loadLabel(app.getPackageManager());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            app.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(app.getApplicationInfo().icon != 0 ? app.getApplicationInfo().icon
                        : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
        NotificationManagerCompat.from(app).notify(CHANNEL_ID, nextId++, builder.build());
    }
}
