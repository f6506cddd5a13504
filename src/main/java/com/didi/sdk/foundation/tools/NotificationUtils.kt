/*
 * Checks whether notifications are enabled through NotificationManagerCompat on the app context.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {

    @JvmStatic
    fun isNotificationEnabled(): Boolean =
        NotificationManagerCompat.from(ToolsDependencies.getContext()).areNotificationsEnabled()

    /** Runs the action when notifications are allowed; otherwise opens the app's notification settings. */
    @JvmStatic
    fun withNotificationCheck(activity: Activity, action: () -> Unit) {
        if (isNotificationEnabled()) {
            action()
            return
        }
        // The action is not run on this path, even after the user enables notifications, so the
        // caller has to try again.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            ToolsDependencies.log("open notification settings failed", e)
        }
    }
}
