/*
 * OrderPushReceiver calls parseOrder, then acceptOrder, and calls pullNewOrder only when the order
 * is accepted.
 */
package com.peltelin.driver.broadorder.push.contract;

import com.peltelin.driver.broadorder.model.BroadOrder;

import org.json.JSONObject;

/**
 * Handles a pushed order: parse, check, pull and show.
 */
public interface OrderHandler {

    BroadOrder parseOrder(JSONObject json);

    boolean acceptOrder(BroadOrder order);

    void pullNewOrder(BroadOrder order);

    void displayOrder(BroadOrder order);
}
