package com.peltelin.driver.broadorder.push;

/**
 * 抢单失败推送: hands the message to OrderPushHandler2.handleOrderResult.
 */
class StriveFailListener extends OrderResultListener {

    StriveFailListener(OrderPushHandler2 handler, int msgType) {
        super(handler, msgType);
    }
}
