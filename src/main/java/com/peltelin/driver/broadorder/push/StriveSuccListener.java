package com.peltelin.driver.broadorder.push;

import com.peltelin.driver.sdk.push.PushMessageListener;

import org.json.JSONObject;

/**
 * 抢单成功推送: hands the message to OrderPushHandler2.handleOrderResult.
 */
class StriveSuccListener extends PushMessageListener {

    final OrderPushHandler2 handler;

    final int type;

    StriveSuccListener(OrderPushHandler2 handler, int msgType) {
        super(msgType);
        this.handler = handler;
        this.type = msgType;
    }

    @Override
    public void onMessage(JSONObject jsonObject) {
        handler.handleOrderResult(jsonObject, type);
    }
}
