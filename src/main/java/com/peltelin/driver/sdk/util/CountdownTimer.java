/*
 * A countdown that starts in its constructor; pause halts it and keeps the time left, and resume
 * schedules that time again.
 */
package com.peltelin.driver.sdk.util;

/**
 * A countdown that starts when it is made and can be paused and resumed.
 */
public abstract class CountdownTimer extends Countdown {

    /**
     * -1 means not paused; any other value is the time to resume with.
     */
    private long pausedRemaining = -1;

    public CountdownTimer(long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        start();
    }

    public synchronized void pause() {
        if (pausedRemaining < 0) {
            // A count that is not running or is out of time halts with 0 and stays unpaused, so a
            // later resume does nothing.
            long left = halt();
            if (left > 0) {
                pausedRemaining = left;
            }
        }
    }

    public synchronized void resume() {
        if (pausedRemaining >= 0) {
            long left = pausedRemaining;
            pausedRemaining = -1;
            // The first tick comes at once with the stored time.
            schedule(left);
        }
    }
}
