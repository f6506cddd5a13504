/*
 * Differs from OrderResultListener only in name; all of its behaviour is inherited.
 */
package com.peltelin.driver.broadorder.push;

/**
 * 订单取消推送: hands the message to OrderPushReceiver.handleOrderResult.
 */
class OrderCancelledListener extends OrderResultListener {

    OrderCancelledListener(OrderPushReceiver handler, int msgType) {
        super(handler, msgType);
    }
}
