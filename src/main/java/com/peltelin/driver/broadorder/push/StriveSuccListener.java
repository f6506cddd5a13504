package com.peltelin.driver.broadorder.push;

/**
 * 抢单成功推送: hands the message to OrderPushHandler2.handleOrderResult.
 */
class StriveSuccListener extends OrderResultListener {

    StriveSuccListener(OrderPushHandler2 handler, int msgType) {
        super(handler, msgType);
    }
}
