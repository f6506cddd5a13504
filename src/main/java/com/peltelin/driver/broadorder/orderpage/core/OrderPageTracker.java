/*
 * Static volatile slots that any thread can write and the order page can read. Recording an order
 * clears the stored result, so the result is either null or one recorded after the latest order.
 */
package com.peltelin.driver.broadorder.orderpage.core;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.tnet.NBaseResponse;

/**
 * Keeps what was handed to the order page last: the pushed order, and the last grab result or
 * cancellation, which the page reads when it opens or hears the result broadcast.
 */
public final class OrderPageTracker {

    private static volatile BroadOrder lastOrder;

    private static volatile NBaseResponse lastResult;

    private OrderPageTracker() {
    }

    public static void record(BroadOrder order) {
        AppLogger.getInstance().info("OrderPageTracker order " + order);
        lastOrder = order;
        // Drops the previous order's result so a newly opened page cannot read a stale outcome.
        lastResult = null;
    }

    public static void record(NBaseResponse result) {
        // Logs only the result's class name, or null.
        AppLogger.getInstance().info("OrderPageTracker result " + (result == null ? "null" : result.getClass().getSimpleName()));
        lastResult = result;
    }

    public static BroadOrder getLastOrder() {
        return lastOrder;
    }

    public static NBaseResponse getLastResult() {
        return lastResult;
    }
}
