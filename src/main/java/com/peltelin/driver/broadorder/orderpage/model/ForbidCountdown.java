/*
 * Starts the wait countdown with waitSeconds when the forbid phase runs out, chaining the two
 * phases.
 */
package com.peltelin.driver.broadorder.orderpage.model;

import com.peltelin.driver.sdk.util.Countdown;

/**
 * The phase in which the order may not be grabbed yet; when it ends the wait countdown starts.
 */
class ForbidCountdown extends Countdown {

    final OrderModel model;

    final long waitSeconds;

    ForbidCountdown(OrderModel model, long millisInFuture, long countdownInterval, long waitSeconds) {
        super(millisInFuture, countdownInterval);
        this.model = model;
        this.waitSeconds = waitSeconds;
    }

    @Override
    protected void onTick(long millisUntilFinished) {
        // The listener is read again on each tick, and a tick is dropped while no listener is set.
        OrderModelListener listener = model.listener;
        if (listener != null) {
            listener.onForbidTick(model, millisUntilFinished);
        }
    }

    @Override
    protected void onFinish() {
        // The wait phase begins only here, after the forbid time has run out.
        model.startWaitCountdown(waitSeconds);
    }
}
