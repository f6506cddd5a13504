/*
 * Decides whether an incoming broadcast order is discarded, with true meaning discard. It checks
 * an app-wide filtering switch and then rules tied to the activity currently on top of the stack.
 * A null order and a missing top activity both let the order through.
 */
package com.peltelin.driver.broadorder.push.filter;

import android.content.ComponentName;
import android.content.Intent;

import com.peltelin.driver.broadorder.BroadOrderFilter;
import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.push.contract.OrderFilter;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.CurrentOrderManager;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppOrderFilter;
import com.peltelin.driver.sdk.app.AppRouter;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.log.AppLogger;

public class OrderComingFilter implements OrderFilter<BroadOrder> {

    @Override
    public FilterRequest createRequest() {
        return null;
    }

    @Override
    public boolean accept(BroadOrder param) {
        if (param == null) {
            // A null order is not discarded here; later stages must cope with it.
            return false;
        }

        // While the app-wide order filter is active, every order is dropped before any screen is
        // inspected.
        if(AppOrderFilter.getInstance().isFiltering()){
            AppLogger.getInstance().info("OrderComing  discard order app add filter order");
            return true;
        }

        BaseRawActivity activity = BaseRawActivity.getTopActivity();
        if (null != activity) {
            // The top screen must be on the allowed list for orders to appear over it.
            if (!BroadOrderFilter.getInstance().isOrderAllowed(activity)) {
                AppLogger.getInstance().info("OrderComing BaseRawActivity discard order" + activity.getClass().getName());
                return true;
            }
            // An order arriving over a blocked screen is discarded. The current-order lookup and
            // launch-component comparison below end in a discard as well.
            if (BroadOrderFilter.getInstance().isOrderBlocked(activity)) {
                String driverId = DriverSessionProxy.getInstance().getDriverId();
                if (null == CurrentOrderManager.getInstance().findOrder(driverId)) {
                    return true;
                }
                DriverApplication context = DriverApplication.getInstance();
                Intent intent = AppRouter.getInstance().getLaunchIntent(context);
                ComponentName component = new ComponentName(context, activity.getClass());
                if (component.equals(intent.getComponent())) {
                    return true;
                }
                return true;
            }
        } else {
            // With no top activity nothing is blocked, so the order falls through and is kept.
            AppLogger.getInstance().info("OrderComing Should not be reached");
        }
        return false;
    }
}
