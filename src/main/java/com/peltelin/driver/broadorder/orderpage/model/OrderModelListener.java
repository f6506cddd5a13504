/*
 * Called by ForbidCountdown and WaitCountdown; tick values are the milliseconds left in the phase.
 */
package com.peltelin.driver.broadorder.orderpage.model;

/**
 * Hears the countdowns of an order: forbid phase, wait phase, and the end of waiting.
 */
public interface OrderModelListener {

    void onForbidTick(OrderModel model, long millisLeft);

    void onWaitTick(OrderModel model, long millisLeft);

    void onCountdownFinished(OrderModel model);
}
