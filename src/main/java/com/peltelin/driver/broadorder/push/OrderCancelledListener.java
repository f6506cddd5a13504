package com.peltelin.driver.broadorder.push;

/**
 * 订单取消推送: hands the message to OrderPushHandler2.handleOrderResult.
 */
class OrderCancelledListener extends OrderResultListener {

    OrderCancelledListener(OrderPushHandler2 handler, int msgType) {
        super(handler, msgType);
    }
}
