/*
 * Ticks report the wait time left to the model's listener. On finish it marks the model's
 * countdown as done and no longer in grab wait, then tells the listener.
 */
package com.peltelin.driver.broadorder.orderpage.model;

import com.peltelin.driver.sdk.util.Countdown;

/**
 * The phase in which the order can be grabbed; when it ends the order is no longer waiting.
 */
class WaitCountdown extends Countdown {

    final OrderModel model;

    WaitCountdown(OrderModel model, long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        this.model = model;
    }

    @Override
    protected void onTick(long millisUntilFinished) {
        OrderModelListener listener = model.listener;
        if (listener != null) {
            listener.onWaitTick(model, millisUntilFinished);
        }
    }

    @Override
    protected void onFinish() {
        // The flags are set before the listener runs, so the listener already sees the finished
        // state.
        model.countdownFinished = true;
        model.inGrabWait = false;
        OrderModelListener listener = model.listener;
        if (listener != null) {
            listener.onCountdownFinished(model);
        }
    }
}
