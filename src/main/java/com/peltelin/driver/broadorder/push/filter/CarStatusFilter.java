/*
 * Decides from driver and order state whether an incoming broadcast order is dropped. Here accept
 * returning true means discard. It discards when the online-status manager reports offline or
 * ending, or when an order is already active, checked in that order. It supplies no filter
 * request.
 */
package com.peltelin.driver.broadorder.push.filter;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.orderpage.model.OrderShowManager;
import com.peltelin.driver.broadorder.push.contract.OrderFilter;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.sdk.log.AppLogger;

public class CarStatusFilter implements OrderFilter<BroadOrder> {

    @Override
    public FilterRequest createRequest() {
        return null;
    }

    @Override
    public boolean accept(BroadOrder param) {
        if (!OnlineStatusManager.getInstance().isOnline()) {

            AppLogger.getInstance().info("CarStatusFilter Order discard IsOnline is false.");
            // Finding the driver offline also puts the online-status manager into its stopped
            // state, so this check has a side effect.
            OnlineStatusManager.getInstance().stopOnline();// 设置不在线
            return true;
        }
        if (OnlineStatusManager.getInstance().isEnding()) {
            AppLogger.getInstance().info("CarStatusFilter Order discard while is now endoff.");
            return true;
        }
        if (OrderShowManager.getInstance().hasActiveOrder()) {
            AppLogger.getInstance().info("CarStatusFilter Order discard while there is active order.");
            return true;
        }
        return false;
    }

}
