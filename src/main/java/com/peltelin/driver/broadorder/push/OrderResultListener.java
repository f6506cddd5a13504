/*
 * Base class for the cancel and strive listeners: it keeps the receiver and its message type and
 * forwards each message with that type.
 */
package com.peltelin.driver.broadorder.push;

import com.peltelin.driver.sdk.push.PushMessageListener;

import org.json.JSONObject;

/**
 * An order-result push (cancelled, strive success or failure): hands the message with its type to
 * OrderPushReceiver.handleOrderResult.
 */
class OrderResultListener extends PushMessageListener {

    final OrderPushReceiver handler;

    final int type;

    OrderResultListener(OrderPushReceiver handler, int msgType) {
        super(msgType);
        this.handler = handler;
        this.type = msgType;
    }

    @Override
    public void onMessage(JSONObject jsonObject) {
        // All result pushes meet in this one method, told apart only by type.
        handler.handleOrderResult(jsonObject, type);
    }
}
