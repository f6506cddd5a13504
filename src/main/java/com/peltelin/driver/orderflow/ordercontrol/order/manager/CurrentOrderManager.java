/*
 * Keeps orders in one list ordered by last update, with the newest at the end, behind a singleton.
 * Every method that reads or changes the list is synchronized on the instance. findOrder and
 * saveOrder only forward to getOrder and updateOrder.
 */
package com.peltelin.driver.orderflow.ordercontrol.order.manager;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's orders held in memory; the current order is the latest one that has not ended.
 */
public final class CurrentOrderManager {
    private static final CurrentOrderManager INSTANCE = new CurrentOrderManager();

    private final List<NOrderInfo> orders = new ArrayList<>();

    public static CurrentOrderManager getInstance() {
        return INSTANCE;
    }

    private CurrentOrderManager() {
    }

    public synchronized NOrderInfo getCurrentOrder() {
        // Walks back from the newest entry. Example: for [A ended, B open, C ended] it returns B;
        // an empty list, or one where every order has ended, gives null.
        for (int i = orders.size() - 1; i >= 0; i--) {
            NOrderInfo order = orders.get(i);
            if (!order.isEnded()) {
                return order;
            }
        }
        return null;
    }

    public synchronized NOrderInfo getOrder(String oid) {
        if (oid == null) {
            return null;
        }
        for (NOrderInfo order : orders) {
            if (oid.equals(order.mOrderId)) {
                return order;
            }
        }
        return null;
    }

    public NOrderInfo findOrder(String oid) {
        return getOrder(oid);
    }

    public synchronized void updateOrder(NOrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        // Removing and then adding moves an order equal to one already held (by NOrderInfo.equals)
        // to the end. It becomes the newest and is held once.
        orders.remove(orderInfo);
        orders.add(orderInfo);
    }

    public void saveOrder(NOrderInfo orderInfo) {
        updateOrder(orderInfo);
    }

    public synchronized void updateOrderStatus(String oid, int status) {
        NOrderInfo order = getOrder(oid);
        if (order != null) {
            // Changes the held object in place; an unknown or null oid is ignored.
            order.mStatus = status;
        }
    }

    public synchronized void removeOrder(String oid) {
        NOrderInfo order = getOrder(oid);
        if (order != null) {
            orders.remove(order);
        }
    }

    public synchronized void clear() {
        orders.clear();
    }
}
