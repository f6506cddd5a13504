/*
 * Every show variant goes through one private method. That method drops empty text and, when
 * called off the main looper, posts itself to run again, so Toast.makeText only runs on a thread
 * whose looper is the main one. Resource ids are turned into strings through the application
 * instance first.
 */
package com.peltelin.driver.util;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Shows short toasts with the application context; calls from other threads are posted to the
 * main thread.
 */
public final class ToastUtil {

    /** Callers pass a display time in seconds; from this many on the long toast is used. */
    private static final int LONG_SECONDS = 3;

    private ToastUtil() {
    }

    public static void show(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showToast(getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int seconds) {
        // For example, 2 seconds gives the short toast and 3 or 5 give the long one; zero or
        // negative values also give the short one.
        showToast(msg, seconds >= LONG_SECONDS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showError(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static String getString(int resId) {
        return DriverApplication.getInstance().getString(resId);
    }

    private static void showToast(final String msg, final int duration) {
        // Null and "" both return here, before any thread hop, so nothing is posted for them.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The posted runnable calls showToast again, and that call repeats this thread check
        // before it shows anything.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, duration);
                }
            });
            return;
        }
        Toast.makeText(DriverApplication.getInstance(), msg, duration).show();
    }
}
