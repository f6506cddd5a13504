package com.peltelin.driver.broadorder.push;

import com.peltelin.driver.sdk.push.PushMessageListener;

import org.json.JSONObject;

/**
 * 订单取消推送: hands the message to OrderPushHandler2.handleOrderResult.
 */
class OrderCancelledListener extends PushMessageListener {

    final OrderPushHandler2 handler;

    final int type;

    OrderCancelledListener(OrderPushHandler2 handler, int msgType) {
        super(msgType);
        this.handler = handler;
        this.type = msgType;
    }

    @Override
    public void onMessage(JSONObject jsonObject) {
        handler.handleOrderResult(jsonObject, type);
    }
}
