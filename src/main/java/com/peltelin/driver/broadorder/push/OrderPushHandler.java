/*
 * Parses order push JSON into responses and handles cancel, strive-fail and strive-success
 * messages. Failure messages clear the pending result for their order id through
 * GrabResultManager. When the message concerns the order that OrderShowManager currently shows,
 * they also trigger BroadOrderManager.notifyGrabResult. Success messages wake the screen; a
 * striveType of 1 dispatches a stub order, and any other type notifies only for the shown order.
 * accept is the shared test: it compares the response's order id with the shown order's id,
 * ignoring case.
 */
package com.peltelin.driver.broadorder.push;

import android.text.TextUtils;

import com.peltelin.driver.broadorder.BroadOrderManager;
import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.model.OrderCancelled;
import com.peltelin.driver.broadorder.orderpage.model.OrderModel;
import com.peltelin.driver.broadorder.orderpage.model.OrderShowManager;
import com.peltelin.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.peltelin.driver.broadorder.push.contract.PushProcessor;
import com.peltelin.driver.broadorder.push.state.GrabResultManager;
import com.peltelin.driver.broadorder.util.BroadOrderUtil;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.push.protobuf.PushMessageType;
import com.peltelin.driver.sdk.util.ScreenWakeHelper;
import com.peltelin.driver.tnet.NBaseResponse;

import org.json.JSONObject;

/**
 * 订单推送响应者
 */
class OrderPushHandler implements PushProcessor {

    @Override
    public NBaseResponse parseMessage(JSONObject json, int type) {
        if (json == null) {
            return null;
        }

        return BroadOrderUtil.parsePushResponse(json, type);
    }

    /**
     * 当前展示的订单与该推送结果无关时返回true
     */
    @Override
    public boolean accept(NBaseResponse response) {

        // 如果 response 为空直接返回
        if (response == null) {
            // A null response counts as unrelated, so callers skip notifying.
            return true;
        }

        OrderModel currentModel = OrderShowManager.getInstance().getCurrentOrderModel();

        // With no shown order, or a shown order without an id, every response counts as unrelated.
        if (currentModel == null || currentModel.getOrder() == null || TextUtils.isEmpty(currentModel.getOrder().mOid)) {
            return true;
        }

        String currentOrderId = currentModel.getOrder().mOid;

        // Only OrderCancelled and StriveOrderResult carry ids to compare, and any other type falls
        // through to false; for example, with shown id "A1" a cancel for "a1" matches under
        // equalsIgnoreCase and returns false, meaning related.
        if (response instanceof OrderCancelled) {
            if (!currentOrderId.equalsIgnoreCase(((OrderCancelled) response).mOrderId)) {
                return true;
            }
        }

        if (response instanceof StriveOrderResult) {
            if (!currentOrderId.equalsIgnoreCase(((StriveOrderResult) response).getOrderId())) {
                return true;
            }
        }

        return false;
    }


    @Override
    public void handleResponse(NBaseResponse response, int type) {

        // 抢单失败
        if (type == PushMessageType.kPushMessageTypeDriverOrderCancelledReq.getValue()
                || type == PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq.getValue()) {
            // The id comes from whichever of the two response types arrived; any other type leaves
            // it null and skips GrabResultManager.
            String orderId = null;

            if (response instanceof OrderCancelled) {
                orderId = ((OrderCancelled) response).mOrderId;
            } else if (response instanceof StriveOrderResult) {
                orderId = ((StriveOrderResult) response).getOrderId();
            }

            if (orderId != null) {
                GrabResultManager.getInstance().onOrderResult(orderId);
            }

            if (!accept(response)) {
                OrderModel currentModel = OrderShowManager.getInstance().getCurrentOrderModel();
                if (currentModel == null || currentModel.getOrder() == null || TextUtils.isEmpty(currentModel.getOrder().mOid)) {
                    AppLogger.getInstance().info("PushReceiveOrderSummary—processOrderResultMsg-curOrder=null|getOrder=null");
                    return;
                }
                BroadOrderManager.getInstance().notifyGrabResult(response);
            }

        } else if (type == PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq.getValue()) {
            // 抢单成功
            processOrderSuccessResult(response);
        }

    }

    // 抢单成功消息处理
    private void processOrderSuccessResult(NBaseResponse response) {
        AppLogger.getInstance().info("PushReceiveOrderSummary—processOrderSuccessResult");
        // A null response casts to null and goes to the else branch, where accept(null) returns
        // true, so nothing is notified.
        StriveOrderResult result = (StriveOrderResult) response;

        //添加屏幕亮屏代码
        ScreenWakeHelper.getInstance().reset();
        ScreenWakeHelper.getInstance().wakeUp(16);

        // striveType 1 builds a stub order with only the id and mSkipFlag 1 and dispatches it;
        // other results notify only when they match the shown order.
        if (result != null && result.striveType == 1) {
            BroadOrder tempOrder = new BroadOrder();
            tempOrder.mOid = result.getOrderId();
            tempOrder.mSkipFlag = 1;
            GrabResultManager.getInstance().onOrderResult(result.getOrderId());
            GrabResultManager.getInstance().dispatchOrder(tempOrder);
        } else {
            if (!accept(response)) {
                BroadOrderManager.getInstance().notifyGrabResult(response);
            }
        }
    }
}
