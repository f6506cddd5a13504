/*
 * Brings the app's task to the foreground in one of two ways. One starts the main activity with a
 * launcher intent, which acts like tapping the app icon. The other asks the activity manager to
 * move the top activity's task to the front. Failures are logged rather than thrown.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.didi.sdk.tools.utils.AppStatusUtils

class AppUtil {
    companion object {

        @JvmStatic
        fun bringAppForegroundIfNot() {
            val context: Context = ToolsDependencies.getContext()
            // An activity is started only when the foreground check reports the app as not in the
            // foreground.
            if (!AppStatusUtils.ForegroundChecker.isForeground(context)) {
                bringActivityToFront(context)
            }
        }

        @JvmStatic
        fun bringActivityToFront(context: Context) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.setClass(context, ToolsDependencies.getMainActivityClass())
            // NEW_TASK allows starting from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                Intent.FLAG_ACTIVITY_NEW_TASK)
            // Skips the start when nothing resolves, avoiding an activity-not-found crash.
            if (context.packageManager.resolveActivity(intent, 0) != null) {
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    ToolsDependencies.log("bringActivityToFront Exception: $e")
                }
            }
        }

        @JvmStatic
        fun bringActivityToFront() {
            val am = ToolsDependencies.getContext().getSystemService(
                Context.ACTIVITY_SERVICE
            ) as ActivityManager
            val activity: Activity? = ToolsDependencies.getTopActivity()
            if (activity == null) {
                ToolsDependencies.log("bringActivityToFront fail")
                return
            }
            try {
                // MOVE_TASK_WITH_HOME keeps the home screen behind the task, so going back lands
                // on home.
                am.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: Exception) {
                ToolsDependencies.log("AppUtil failed to bringActivityToFront. ", e)
            }
        }
    }
}
