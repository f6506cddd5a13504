/*
 * Subscribes four listeners to PushClient, one per message type. The new-order listener leads into
 * handleNewOrder, which counts the order and then lets orderService parse, filter and pull it. The
 * cancel and strive listeners lead into handleOrderResult, which lets processor parse and handle
 * the message. The listeners are fields built when the receiver is constructed, so they exist
 * before start registers them.
 */
package com.peltelin.driver.broadorder.push;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.push.contract.OrderHandler;
import com.peltelin.driver.broadorder.push.contract.OrderReceiver;
import com.peltelin.driver.broadorder.push.contract.PushProcessor;
import com.peltelin.driver.broadorder.util.BroadOrderReporter;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.push.PushMessageListener;
import com.peltelin.driver.sdk.push.PushClient;
import com.peltelin.driver.sdk.push.protobuf.PushMessageType;
import com.peltelin.driver.tnet.NBaseResponse;

import org.json.JSONObject;

/**
 * Receives order pushes and strive results. New orders go through parse, filter and show; results
 * go through parse and handle.
 */
public class OrderPushReceiver extends OrderReceiver {

    /**
     * PushOrderProcessor carries out the parse, accept and pull steps for new orders.
     */
    private OrderHandler orderService = new PushOrderProcessor();

    /**
     * OrderPushHandler parses and handles the result pushes.
     */
    private PushProcessor processor = new OrderPushHandler();

    /**
     * Always reports success. The four listeners are added to the shared PushClient on every call.
     */
    @Override
    public boolean start() {
        registerListeners();
        return true;
    }

    /**
     * 订单推送
     */
    private PushMessageListener newOrderListener = new NewOrderListener(this,
            PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue());

    /**
     * 订单取消推送
     */
    private PushMessageListener orderCancelledListener = new OrderCancelledListener(this, PushMessageType
            .kPushMessageTypeDriverOrderCancelledReq.getValue());

    /**
     * Success and failure share OrderResultListener's behaviour, so only the message type passed
     * on tells them apart.
     */
    private PushMessageListener striveSuccListener = new StriveSuccListener(this,
            PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq.getValue());

    private PushMessageListener striveFailListener = new StriveFailListener(this,
            PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq.getValue());

    private void registerListeners() {
        PushClient.getInstance().addMessageListener(newOrderListener);
        PushClient.getInstance().addMessageListener(orderCancelledListener);
        PushClient.getInstance().addMessageListener(striveSuccListener);
        PushClient.getInstance().addMessageListener(striveFailListener);
    }

    /**
     * The reporter counts every incoming order before filtering, so discarded orders are still
     * counted. A filtered order returns without being shown.
     */
    @Override
    protected void handleNewOrder(JSONObject object, int msgType) {
        AppLogger.getInstance().info("PushReceiveOrderSummary—processOrderComingMsg");
        BroadOrderReporter.getInstance().onOrderComing();
        // Parsing comes first, so every filter receives the BroadOrder that orderService built.
        BroadOrder order = orderService.parseOrder(object);
        if (!orderService.acceptOrder(order)) {
            return;
        }
        AppLogger.getInstance().info("PushReceiveOrderSummary-showOrder");
        // Only an order that passed acceptOrder reaches pullNewOrder; displayOrder is not called
        // on this path.
        orderService.pullNewOrder(order);
    }

    /**
     * The same msgType goes to both steps, so a response is handled under the type it was parsed
     * as.
     */
    @Override
    protected void handleOrderResult(JSONObject object, int msgType) {
        AppLogger.getInstance().info("PushReceiveOrderSummary—processOrderResultMsg");
        // The response's concrete type depends on what processor parsed for this msgType.
        NBaseResponse response = processor.parseMessage(object, msgType);
        processor.handleResponse(response, msgType);
    }

}
