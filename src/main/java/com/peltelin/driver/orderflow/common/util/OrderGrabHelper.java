/*
 * Static entry points for the grab flow. dispatchGrabIntent reads the order id from the intent and
 * requests the order detail with an OrderDetailGrabCallback, and sendGrabSuccessBroadcast
 * announces a successful grab locally with the order id and the new-order bundle.
 */
package com.peltelin.driver.orderflow.common.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.OrderGrabber;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;

public final class OrderGrabHelper {
    public static void dispatchGrabIntent(Intent orderDetailParams, IOrderServingCallbacks.OrderDetailCallbacks orderDetailCallbacks) {
        // A null intent or a missing or empty id stops here; nothing is requested and no listener
        // hook runs.
        String oid = orderDetailParams == null ? null : orderDetailParams.getStringExtra("params_oid");
        if (StringUtils.isEmpty(oid)) {
            return;
        }

        // The same id serves as both the detail id and the grab id passed to the callback.
        OrderGrabber.requestOrderDetail(oid, new OrderDetailGrabCallback(oid, orderDetailCallbacks, orderDetailParams, oid));
    }

    static void sendGrabSuccessBroadcast(String oid, Bundle newOrderParams) {
        Intent intent = new Intent("action_order_grab_success");
        intent.putExtra("params_oid", oid);
        intent.putExtra("new_order_params_needed", newOrderParams);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance().getApplication()).sendBroadcast(intent);
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private OrderGrabHelper() {

    }
}
