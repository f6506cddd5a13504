/*
 * Follows up a grab by fetching the order detail with unlimited retries, then notifies the
 * listener and the rest of the app. For a non-null response, the listener's pre and post hooks
 * wrap the handling, and only errno 0 with a non-null order is dispatched. When the launching
 * intent's new-order bundle sets params_gopick_new_order, the grab is announced through
 * OrderEventProxy and a local broadcast before onOrderUpdated publishes the order with the intent.
 */
package com.peltelin.driver.orderflow.common.util;

import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.common.net.callback.RetryOrderDetailCallback;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.net.model.OrderDetailResponse;
import com.peltelin.driver.sdk.app.OrderEventProxy;

final class OrderDetailGrabCallback extends RetryOrderDetailCallback<OrderDetailResponse> {
    final IOrderServingCallbacks.OrderDetailCallbacks listener;
    final Intent intent;
    final String grabOrderId;

    OrderDetailGrabCallback(String oid, IOrderServingCallbacks.OrderDetailCallbacks orderDetailCallbacks, Intent orderDetailParams, String grabOrderId) {
        // The one-argument super constructor sets maxRetries to -1, so failed fetches retry
        // without limit.
        super(oid);
        listener = orderDetailCallbacks;
        intent = orderDetailParams;
        this.grabOrderId = grabOrderId;
    }

    @Override
    public void onOrderDetailReceived(OrderDetailResponse respObj) {
        // A null response skips every listener hook.
        if (respObj != null) {
            if (listener != null) {
                listener.onPreGetOrderDetail();
            }
            if (respObj.getErrno() == 0) {
                dispatchOrderDetail(respObj);
            }
            if (listener != null) {
                listener.onPostGetOrderDetail();
            }
        }
    }

    private void dispatchOrderDetail(OrderDetailResponse respObj) {
        boolean goPickNewOrder = false;
        NOrderInfo orderInfo = respObj.mCurOrder;
        if (orderInfo != null) {
            if (listener != null) {
                listener.onGetOrderDetailData();
            }
            // intent is non-null here because dispatchGrabIntent returns before building this
            // callback when the intent has no order id.
            Bundle newOrderParamsBundle = intent.getBundleExtra("new_order_params_needed");
            // A missing bundle, or a missing key (which reads as false), skips the grab
            // announcement but still publishes the order.
            goPickNewOrder = newOrderParamsBundle != null && newOrderParamsBundle.getBoolean("params_gopick_new_order");
            if (goPickNewOrder) {
                OrderEventProxy.getInstance().onEventDispatched(grabOrderId, newOrderParamsBundle);
                OrderGrabHelper.sendGrabSuccessBroadcast(grabOrderId, newOrderParamsBundle);
            }
            OrderEventProxy.getInstance().onOrderUpdated(orderInfo, intent);
        }
    }
}
