/*
 * start sets up receiving and reports whether it worked; both handlers take the push JSON and its
 * message type.
 */
package com.peltelin.driver.broadorder.push.contract;

import org.json.JSONObject;

/**
 * Receives order pushes: new orders, and grab results / cancellations.
 */
public abstract class OrderReceiver {

    public abstract boolean start();

    protected abstract void handleNewOrder(JSONObject object, int msgType);

    protected abstract void handleOrderResult(JSONObject object, int msgType);
}
