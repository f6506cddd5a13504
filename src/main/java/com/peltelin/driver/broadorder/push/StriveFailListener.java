/*
 * Differs from OrderResultListener only in name; all of its behaviour is inherited.
 */
package com.peltelin.driver.broadorder.push;

/**
 * 抢单失败推送: hands the message to OrderPushReceiver.handleOrderResult.
 */
class StriveFailListener extends OrderResultListener {

    StriveFailListener(OrderPushReceiver handler, int msgType) {
        super(handler, msgType);
    }
}
