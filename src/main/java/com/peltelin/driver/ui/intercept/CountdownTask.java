/*
 * Drives a BaseInterceptDialog's countdown by writing its remainingMillis and calling
 * updateCountdown, which PageDialog turns into its title text. Every callback first checks that
 * the dialog still holds this exact timer and stops the timer if not.
 */
package com.peltelin.driver.ui.intercept;

import com.peltelin.driver.sdk.util.CountdownTimer;

/**
 * The dialog's countdown: each tick stores the time left and shows the seconds left (rounded up);
 * at the end the dialog closes when closeOnTimeEnd is set. Once the dialog dropped it (onDestroy
 * clears countDownTimer) the count stops.
 */
class CountdownTask extends CountdownTimer {

    final BaseInterceptDialog dialog;

    CountdownTask(BaseInterceptDialog dialog, long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        this.dialog = dialog;
    }

    @Override
    protected void onTick(long millisUntilFinished) {
        if (dropped()) {
            return;
        }
        dialog.remainingMillis = (int) millisUntilFinished;
        // Integer ceiling division. If MILLIS_PER_SECOND is 1000, a tick at 2001 ms shows 3 and
        // one at 2000 ms shows 2, so any tick with time left shows at least 1.
        long seconds = (millisUntilFinished + BaseInterceptDialog.MILLIS_PER_SECOND - 1)
                / BaseInterceptDialog.MILLIS_PER_SECOND;
        dialog.updateCountdown(String.valueOf(seconds));
    }

    @Override
    protected void onFinish() {
        if (dropped()) {
            return;
        }
        dialog.remainingMillis = 0;
        dialog.updateCountdown("0");
        if (dialog.closeOnTimeEnd) {
            dialog.dismissWithResult();
        }
    }

    private boolean dropped() {
        // Identity check: a timer that the dialog has replaced or cleared cancels itself at its
        // next callback and writes nothing, so only the timer the dialog holds updates it.
        if (dialog.countDownTimer != this) {
            cancel();
            return true;
        }
        return false;
    }
}
