// Stand-in for a utility of an outside SDK (not available here): runs work on the main thread.
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static boolean post(Runnable runnable) {
        return HANDLER.post(runnable);
    }
}
