package com.peltelin.driver.broadorder.push;

import com.peltelin.driver.sdk.push.PushMessageListener;

import org.json.JSONObject;

/**
 * 抢单失败推送: hands the message to OrderPushHandler2.handleOrderResult.
 */
class StriveFailListener extends PushMessageListener {

    final OrderPushHandler2 handler;

    final int type;

    StriveFailListener(OrderPushHandler2 handler, int msgType) {
        super(msgType);
        this.handler = handler;
        this.type = msgType;
    }

    @Override
    public void onMessage(JSONObject jsonObject) {
        handler.handleOrderResult(jsonObject, type);
    }
}
