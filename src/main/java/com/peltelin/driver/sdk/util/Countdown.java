/*
 * Abstract timer that reports the time left on the main thread until a deadline and then finishes.
 * start and schedule fix the deadline on the elapsed-realtime clock and post the single tick
 * runnable. Each tick recomputes the time left from that clock, so a busy main thread shortens
 * later waits instead of stretching the count. The running flag, guarded by the object's lock,
 * lets cancel and halt stop a tick that is already posted.
 */
package com.peltelin.driver.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick every interval with the time left, then onFinish.
 */
public abstract class Countdown {

    private final long millisInFuture;
    private final long countdownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One runnable instance, so removeCallbacks removes exactly what was posted.
     */
    private final Runnable tick = this::tick;

    private long stopTimeInFuture;
    private boolean running;

    public Countdown(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    public final synchronized Countdown start() {
        schedule(millisInFuture);
        return this;
    }

    public final synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    protected abstract void onTick(long millisUntilFinished);

    protected abstract void onFinish();

    /** Runs the count for the given remaining time, the first tick at once. */
    final synchronized void schedule(long remainingMillis) {
        // Drops any pending tick first, so a restart does not leave two tick chains running.
        handler.removeCallbacks(tick);
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + remainingMillis;
        handler.post(tick);
    }

    /** Stops the count and gives the time it had left (0 when it was not running). */
    final synchronized long halt() {
        if (!running) {
            return 0;
        }
        running = false;
        handler.removeCallbacks(tick);
        // Clamped at 0 when the deadline has passed but the finishing tick has not run yet.
        return Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
    }

    private void tick() {
        synchronized (this) {
            if (!running) {
                return;
            }
        }
        long left = stopTimeInFuture - SystemClock.elapsedRealtime();
        if (left <= 0) {
            synchronized (this) {
                running = false;
            }
            // onFinish and onTick run outside the lock, so other threads calling cancel or halt
            // are not blocked while they run.
            onFinish();
            return;
        }
        long tickStart = SystemClock.elapsedRealtime();
        onTick(left);
        synchronized (this) {
            // onTick may have cancelled the count, and rescheduling here would revive it.
            if (!running) {
                return;
            }
            long spent = SystemClock.elapsedRealtime() - tickStart;
            // Example: interval 1000, left 2500 and an onTick of 30 ms give a delay of 970. With
            // 400 left the delay is 370, so the next tick lands on the deadline and finishes.
            long delay = Math.min(left, countdownInterval) - spent;
            // A tick slower than the interval skips the missed ticks: 1000 - 2300 = -1300 becomes
            // 700, which keeps the interval phase.
            while (delay < 0) {
                delay += countdownInterval;
            }
            handler.postDelayed(tick, delay);
        }
    }
}
