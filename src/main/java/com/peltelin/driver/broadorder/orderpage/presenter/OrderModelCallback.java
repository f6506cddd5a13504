/*
 * Adapts OrderModelListener to the presenter by turning millisecond counts into seconds.
 */
package com.peltelin.driver.broadorder.orderpage.presenter;

import com.peltelin.driver.broadorder.orderpage.model.OrderModel;
import com.peltelin.driver.broadorder.orderpage.model.OrderModelListener;

/**
 * Passes the order's countdowns to the presenter in whole seconds.
 */
class OrderModelCallback implements OrderModelListener {

    final BaseOrderShowPresenter presenter;

    OrderModelCallback(BaseOrderShowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onForbidTick(OrderModel model, long millisLeft) {
        // Rounds up: 1500 ms gives (1500+999)/1000 = 2 and 1 ms gives 1. Only 0 ms gives 0, so a
        // running phase never shows zero.
        presenter.onForbidCountdown((millisLeft + 999) / 1000);
    }

    @Override
    public void onWaitTick(OrderModel model, long millisLeft) {
        presenter.onWaitCountdown((millisLeft + 999) / 1000);
    }

    @Override
    public void onCountdownFinished(OrderModel model) {
        presenter.onCountdownFinish();
    }
}
