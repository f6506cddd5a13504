/*
 * Decides whether the app is in the foreground from the running process list rather than from
 * activity state.
 */
package com.didi.sdk.tools.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

class AppStatusUtils {
    object ForegroundChecker {
        /** True when this app's process is the one the user is looking at. */
        @JvmStatic
        fun isForeground(context: Context): Boolean {
            // A missing activity service counts as background.
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
            val pid = Process.myPid()
            // A null process list makes the whole expression null, which == true turns into false.
            return am.runningAppProcesses?.any {
                it.pid == pid && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            } == true
        }
    }
}
