package com.peltelin.driver.broadorder.push;

import com.peltelin.driver.sdk.push.PushMessageListener;

import org.json.JSONObject;

/**
 * 新订单推送: hands the message to OrderPushHandler2.handleNewOrder.
 */
class NewOrderListener extends PushMessageListener {

    final OrderPushHandler2 handler;

    final int type;

    NewOrderListener(OrderPushHandler2 handler, int msgType) {
        super(msgType);
        this.handler = handler;
        this.type = msgType;
    }

    @Override
    public void onMessage(JSONObject jsonObject) {
        handler.handleNewOrder(jsonObject, type);
    }
}
