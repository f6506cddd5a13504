/*
 * Builds and posts notifications that open an activity, creating the notification channel along
 * the way, and collapses the status bar by reflection. buildNotification is the shared path: it
 * makes the intent and PendingIntent, configures the compat builder, and ends by calling
 * createChannel, which is also where the NotificationManager is fetched and cached.
 * showNotification and cancelNotification use that cached manager, so they do nothing until a
 * notification has been built or createChannel has been called.
 */
package com.peltelin.driver.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.gsui.main.StartActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;
import com.didi.sdk.tools.utils.TimeUtil;

import java.lang.reflect.Method;

/**
 * 通知栏助手类。
 * <p>
 * 负责通知的创建、展示、渠道管理及状态栏收起。
 */
// CHECKSTYLE.OFF: all
public class NotificationHelper {

    /**
     * Set only in createChannel; it is null before the first build or createChannel call.
     */
    private NotificationManager notificationManager;

    private Notification buildResNotification(int messageResId) {
        String message = AppContextHolder.getApplication().getString(messageResId);
        return buildNotification(DriverApplication.getInstance().getString(R.string.push_notification_title),
                message, false, StartActivity.class);
    }

    private Notification buildNotification(String title, String message, boolean isAutoCancel, Class clazz) {
        Application application = AppContextHolder.getApplication();
        Intent intent = new Intent();
        // Only the start activity gets the launcher action and category, so tapping behaves like a
        // launcher start; other classes get a plain explicit intent.
        if (clazz == StartActivity.class) {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        intent.setClass(application, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 is used for every notification, so intents equal in action, class and
        // categories share one PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel id must match the id registered in createChannel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, "channel-1");
        builder.setContentIntent(pendingIntent)
                .setContentTitle(title);
        if (!StringUtils.isEmpty(message)) {
            builder.setTicker(message);
            builder.setContentText(message);
        }
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setAutoCancel(isAutoCancel);
        builder.setOngoing(!isAutoCancel);
        builder.setWhen(TimeUtil.currentTimeMillis());

        Notification notification = builder.build();
        if (!isAutoCancel) {
            // The assignment replaces every flag the builder set with these three, making the
            // notification ongoing and not clearable.
            notification.flags = Notification.FLAG_NO_CLEAR
                    | Notification.FLAG_FOREGROUND_SERVICE
                    | Notification.FLAG_ONGOING_EVENT;
        }
        // Each build re-registers the channel and refreshes the cached manager.
        createChannel();
        return notification;
    }

    public void createChannel() {
        NotificationManager notificationManager = (NotificationManager)
                AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationManager = notificationManager;

        // Channels exist only from Android O; older versions return after caching the manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel channel = new NotificationChannel("channel-1",
                "sample-driver",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(AppContextHolder.getApplication().getResources()
                .getString(R.string.push_notification_title));

        NotificationManager manager = this.notificationManager;
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    public Notification createResNotification(int messageResId) {
        return buildResNotification(messageResId);
    }

    /**
     * Always builds a non-auto-cancel, ongoing notification that opens the start activity, titled
     * with the push title resource.
     */
    public Notification createNotification(String message) {
        return buildNotification(DriverApplication.getInstance().getString(R.string.push_notification_title),
                message, false, StartActivity.class);
    }

    public void showNotification(String title, String message, Class clazz, boolean isAutoCancel,
                                 int notificationId) {
        Notification notification = buildNotification(title, message, isAutoCancel, clazz);
        NotificationManager manager = this.notificationManager;
        if (manager != null) {
            manager.notify(notificationId, notification);
        }
    }

    public void cancelNotification(int notificationId) {
        NotificationManager manager = this.notificationManager;
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            // API 16 and below use collapse, and later versions use collapsePanels; any failure,
            // including a missing service, is caught and printed.
            Method collapseMethod = Build.VERSION.SDK_INT <= 16
                    ? statusBarService.getClass().getMethod("collapse")
                    : statusBarService.getClass().getMethod("collapsePanels");
            collapseMethod.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
// CHECKSTYLE.ON: all
