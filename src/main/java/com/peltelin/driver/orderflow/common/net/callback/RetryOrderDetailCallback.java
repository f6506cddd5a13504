/*
 * Handles the order-detail response and re-sends the same request on each failure, passing itself
 * as the callback, until the retry limit is used up; a maxRetries of -1 means no limit. On success
 * it stores a returned order in the order manager, or shows the server's error message as a toast,
 * and then passes the response to the overridable onOrderDetailReceived hook.
 */
package com.peltelin.driver.orderflow.common.net.callback;

import com.peltelin.driver.orderflow.common.net.OrderApi;
import com.peltelin.driver.orderflow.common.net.model.OrderDetailResponse;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.CurrentOrderManager;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.ToastUtil;

/**
 * 获取司机行程详情的服务器响应,失败时自动重试（maxRetries 为 -1 时不限次数）;
 */
public abstract class RetryOrderDetailCallback<T> implements ResponseCallback2<OrderDetailResponse> {
    private final int maxRetries;
    private String orderId;
    /**
     * The count persists across retries because the same instance is handed back to getOrderDetail
     * on each attempt.
     */
    private int retryCount = 0;

    public RetryOrderDetailCallback(String orderId) {
        this.orderId = orderId;
        this.maxRetries = -1;
    }

    public RetryOrderDetailCallback(String orderId, int maxRetries) {
        this.orderId = orderId;
        this.maxRetries = maxRetries;
    }

    @Override
    public void onFailure(String requestTag, NBaseResponse error) {

        retryCount++;

        // Example: with maxRetries 2, the first and second failures retry and the third stops
        // silently, with no hook call.
        if (retryCount <= maxRetries || maxRetries == -1) {
            // 重试
            new OrderApi().getOrderDetail(orderId, this);
        }
    }

    @Override
    public void onSuccess(String requestTag, OrderDetailResponse respObj) {
        if (respObj != null) {
            if (respObj.getErrno() == 0) {
                if (respObj.mCurOrder != null) {
                    CurrentOrderManager.getInstance().updateOrder(respObj.mCurOrder);

                }
            } else {

                if (!StringUtils.isEmpty(respObj.getErrMsg())) {
                    ToastUtil.show(respObj.getErrMsg());
                }

            }
        }

        // Reached even when respObj is null or errno is nonzero, so overrides must check both.
        onOrderDetailReceived(respObj);
    }

    public void onOrderDetailReceived(OrderDetailResponse respObj) {

    }

}
