/*
 * All methods share one static Handler, so a runnable passed to post or postDelayed can be
 * cancelled by passing the same instance to removeCallbacks.
 */
package com.peltelin.driver.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One handler on the main looper for posting, delaying and cancelling main-thread work.
 */
public final class HandlerUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MAIN_HANDLER.removeCallbacks(runnable);
    }

    /** Runs at once when already on the main thread, otherwise posts. */
    public static void runOnMainThread(Runnable runnable) {
        // Comparing loopers detects the main thread. There the runnable runs synchronously before
        // the call returns; from any other thread it runs later from the main queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
