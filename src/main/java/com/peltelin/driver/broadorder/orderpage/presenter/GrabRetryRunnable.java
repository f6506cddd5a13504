/*
 * Reads the presenter's current order when it runs, then asks for its strive status with the id,
 * push token and assign flag. The answer goes to pullCallback.
 */
package com.peltelin.driver.broadorder.orderpage.presenter;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.orderpage.model.OrderRequester;

/**
 * Asks the server for the result of the grab that has not answered yet.
 */
class GrabRetryRunnable implements Runnable {

    final BaseOrderShowPresenter presenter;

    GrabRetryRunnable(BaseOrderShowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        BroadOrder order = presenter.currentOrder;
        // With no current order there is nothing to query.
        if (order == null) {
            return;
        }
        new OrderRequester().queryStriveStatus(presenter.pullCallback, order.mOid, order.mPushToken, order.mIsZhipaiOrder);
    }
}
