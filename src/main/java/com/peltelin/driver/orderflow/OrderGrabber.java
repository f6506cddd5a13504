/*
 * Static entry to the order flow. prepare sets the active flag and starts one OrderPushReceiver,
 * and stop clears the flag and the held order. handleRestart asks for a fresh detail only while
 * active with a current order. openOrder and grabOrder both hand the intent to OrderGrabHelper,
 * with a DetailResult that turns the detail callbacks into one success flag for their caller.
 */
package com.peltelin.driver.orderflow;

import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.broadorder.orderpage.model.OrderModel;
import com.peltelin.driver.broadorder.orderpage.model.OrderShowManager;
import com.peltelin.driver.broadorder.push.OrderPushReceiver;
import com.peltelin.driver.orderflow.common.net.OrderApi;
import com.peltelin.driver.orderflow.common.net.callback.RetryOrderDetailCallback;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.net.model.OrderDetailResponse;
import com.peltelin.driver.orderflow.common.util.OrderGrabHelper;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.CurrentOrderManager;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.webview.bridge.module.OnOrderGrabbingListener;

/**
 * Entry of the order flow: opens a grabbed order (its detail request), keeps the current order,
 * and is prepared, stopped and refreshed with the app's screens and session.
 */
public final class OrderGrabber {
    /**
     * Volatile, so a write from one thread is seen by isActive on another without locking.
     */
    private static volatile boolean active;

    /**
     * Created on the first prepare only, so repeated prepare calls start no second receiver.
     */
    private static OrderPushReceiver orderReceiver;

    private OrderGrabber() {
    }

    /** MainActivity is created: the logged-in driver receives order pushes from now on. */
    public static synchronized void prepare() {
        active = true;
        if (orderReceiver == null) {
            orderReceiver = new OrderPushReceiver();
            orderReceiver.start();
        }
        AppLogger.getInstance().info("OrderGrabber prepare");
    }

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    /** Logout: no more orders, the held ones are dropped. */
    public static void stop() {
        active = false;
        CurrentOrderManager.getInstance().clear();
    }

    /** A command of an intercept page takes the driver elsewhere: the order being grabbed is given up. */
    public static void stopGrabbing() {
        AppLogger.getInstance().info("OrderGrabber stopGrabbing");
        OrderModel model = OrderShowManager.getInstance().getCurrentOrderModel();
        if (model != null) {
            model.expire();
        }
    }

    /** A screen comes back: the current order is read again from the server. */
    public static void handleRestart() {
        NOrderInfo current = CurrentOrderManager.getInstance().getCurrentOrder();
        // After stop the flag is false, so a screen returning after logout sends no request.
        if (active && current != null && current.mOrderId != null) {
            // The empty anonymous subclass keeps RetryOrderDetailCallback's own handling
            // unchanged.
            requestOrderDetail(current.mOrderId, new RetryOrderDetailCallback<OrderDetailResponse>(current.mOrderId, 0) {
            });
        }
    }

    public static NOrderInfo getCurrentOrder() {
        return CurrentOrderManager.getInstance().getCurrentOrder();
    }

    public static void requestOrderDetail(String oid, RetryOrderDetailCallback<OrderDetailResponse> callback) {
        // Each call makes a new OrderApi and leaves the answer to the callback.
        new OrderApi().getOrderDetail(oid, callback);
    }

    /** Opens the order named by the intent's params_oid; the callback hears whether it opened. */
    public static void openOrder(final Intent intent, final IOrderServingCallbacks.ServingCallback callback) {
        // A null intent gives a null oid, which is passed on to the callback as is.
        final String oid = intent == null ? null : intent.getStringExtra("params_oid");
        OrderGrabHelper.dispatchGrabIntent(intent, new DetailResult() {
            @Override
            void finish(boolean success) {
                if (callback != null) {
                    callback.onOrderOpened(oid, success);
                }
            }
        });
    }

    /** Opens the order named by the intent's params_oid (e.g. from a web page); the listener hears the result. */
    public static void grabOrder(final Intent intent, final OnOrderGrabbingListener listener) {
        OrderGrabHelper.dispatchGrabIntent(intent, new DetailResult() {
            @Override
            void finish(boolean success) {
                if (listener != null) {
                    // The intent is read when the result comes, not when grabOrder is called, so
                    // it must be non-null whenever a listener is given; the bundle itself may be
                    // null.
                    Bundle extra = intent.getBundleExtra("new_order_params_needed");
                    listener.grabFinish(success, extra);
                }
            }
        });
    }

    /**
     * Turns the three detail callbacks into one result: onPre clears the flag, the data callback
     * sets it, and post reports it. For example, pre then post with no data gives finish(false).
     */
    private abstract static class DetailResult implements IOrderServingCallbacks.OrderDetailCallbacks {
        private boolean gotOrder;

        @Override
        public void onPreGetOrderDetail() {
            gotOrder = false;
        }

        @Override
        public void onGetOrderDetailData() {
            gotOrder = true;
        }

        @Override
        public void onPostGetOrderDetail() {
            finish(gotOrder);
        }

        abstract void finish(boolean success);
    }
}
