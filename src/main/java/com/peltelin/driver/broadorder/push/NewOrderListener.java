/*
 * Forwards each message, together with the type it was created for, to handleNewOrder.
 */
package com.peltelin.driver.broadorder.push;

import com.peltelin.driver.sdk.push.PushMessageListener;

import org.json.JSONObject;

/**
 * 新订单推送: hands the message to OrderPushReceiver.handleNewOrder.
 */
class NewOrderListener extends PushMessageListener {

    final OrderPushReceiver handler;

    final int type;

    NewOrderListener(OrderPushReceiver handler, int msgType) {
        super(msgType);
        this.handler = handler;
        // The type is kept because it goes to the handler with every message.
        this.type = msgType;
    }

    @Override
    public void onMessage(JSONObject jsonObject) {
        handler.handleNewOrder(jsonObject, type);
    }
}
