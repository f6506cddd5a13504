/*
 * Captures the id of the order the order manager holds when the callback is built, so subclasses
 * can read orderId once the response arrives.
 */
package com.peltelin.driver.orderflow.common.net.callback;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.CurrentOrderManager;
import com.peltelin.driver.tnet.ResponseCallback2;

/**
 * 当前订单请求的服务器响应回调
 */
public abstract class CurrentOrderCallback<T> implements ResponseCallback2<T> {
    protected String orderId;

    {
        NOrderInfo orderInfo = CurrentOrderManager.getInstance().getCurrentOrder();
        // With no current order at construction, orderId stays null.
        if (orderInfo != null) {
            orderId = orderInfo.mOrderId;
        }
    }

}
