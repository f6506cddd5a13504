/*
 * A singleton that listeners register with. onOrderResult drops the held temp order when the
 * result is for it and tells every listener about that oid. dispatchOrder opens the order page
 * with the best token it has.
 */
package com.peltelin.driver.broadorder.push.state;

import com.peltelin.driver.broadorder.BroadOrderManager;
import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.push.contract.PushOrderListener;
import com.peltelin.driver.sdk.log.AppLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collects grab results: a known result stops the status queries of that order, and an order given
 * to this driver without the order page (skip flag) is opened directly.
 */
public final class GrabResultManager {

    private static final GrabResultManager INSTANCE = new GrabResultManager();

    /**
     * Copy-on-write, so registering while onOrderResult loops does not break the iteration.
     */
    private final List<PushOrderListener> listeners = new CopyOnWriteArrayList<>();

    public static GrabResultManager getInstance() {
        return INSTANCE;
    }

    private GrabResultManager() {
    }

    public void register(PushOrderListener listener) {
        // Null and duplicate registrations are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onOrderResult(String oid) {
        BroadOrder temp = TempOrderHolder.getInstance().getTempOrder();
        // Ids are matched ignoring case; a result for another order leaves the held one in place.
        if (temp != null && oid != null && oid.equalsIgnoreCase(temp.mOid)) {
            TempOrderHolder.getInstance().clear();
        }
        for (PushOrderListener listener : listeners) {
            listener.cancelQueryTaskByOid(oid);
        }
    }

    public void dispatchOrder(BroadOrder order) {
        if (order == null) {
            return;
        }
        AppLogger.getInstance().info("GrabResultManager dispatchOrder " + order.mOid);
        String token = TempOrderHolder.getInstance().getOrderToken(order.mOid);
        // The token saved for this oid wins; without one, the order's own push token is used.
        BroadOrderManager.getInstance().openOrderPage(order, token != null ? token : order.mPushToken);
    }
}
