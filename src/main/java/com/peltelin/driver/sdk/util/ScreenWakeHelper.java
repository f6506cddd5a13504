/*
 * Keeps at most one screen-waking wake lock per integer reason in a sparse array. wakeUp replaces
 * the reason's lock with a fresh ten-second one, and release or reset remove locks from the array.
 * All three are synchronized on the shared instance, so the array is never changed by two threads
 * at once.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.os.PowerManager;
import android.util.SparseArray;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Turns the screen on for a while (e.g. for a new order), one wake per reason.
 */
public final class ScreenWakeHelper {

    private static final long WAKE_MILLIS = 10 * 1000L;

    private static final ScreenWakeHelper INSTANCE = new ScreenWakeHelper();

    private final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();

    private ScreenWakeHelper() {
    }

    public static ScreenWakeHelper getInstance() {
        return INSTANCE;
    }

    /** Lights the screen up for a few seconds, even when it is off. */
    @SuppressWarnings("deprecation")
    public synchronized void wakeUp(int reason) {
        // Releasing first means a second wakeUp for the same reason restarts the ten seconds
        // instead of stacking two locks.
        release(reason);
        PowerManager pm = (PowerManager) DriverApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "driver:wake" + reason);
        wakeLock.acquire(WAKE_MILLIS);
        wakeLocks.put(reason, wakeLock);
    }

    /** Ends the wake of the given reason. */
    public synchronized void release(int reason) {
        PowerManager.WakeLock wakeLock = wakeLocks.get(reason);
        wakeLocks.remove(reason);
        // A timed lock may already have lapsed on its own, so it is released only while still
        // held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /** Ends every wake. */
    public synchronized void reset() {
        // Counting down keeps the remaining indices valid while release removes entries.
        for (int i = wakeLocks.size() - 1; i >= 0; i--) {
            release(wakeLocks.keyAt(i));
        }
    }
}
