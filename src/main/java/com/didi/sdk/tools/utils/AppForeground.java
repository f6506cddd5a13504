/*
 * Forwards to AppStatusUtils.ForegroundChecker, which compares this process's importance with the
 * foreground level.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;

public final class AppForeground {

    private AppForeground() {
    }

    /** True when the app is in the foreground. */
    public static boolean isForeground(Context context) {
        return AppStatusUtils.ForegroundChecker.isForeground(context);
    }
}
