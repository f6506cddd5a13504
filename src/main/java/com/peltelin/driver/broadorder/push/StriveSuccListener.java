/*
 * Differs from OrderResultListener only in name; all of its behaviour is inherited.
 */
package com.peltelin.driver.broadorder.push;

/**
 * 抢单成功推送: hands the message to OrderPushReceiver.handleOrderResult.
 */
class StriveSuccListener extends OrderResultListener {

    StriveSuccListener(OrderPushReceiver handler, int msgType) {
        super(handler, msgType);
    }
}
