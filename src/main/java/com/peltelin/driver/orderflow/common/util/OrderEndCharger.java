/*
 * Drives the end-charge step for an order. startEndCharge looks the order up, shows a loading
 * dialog and sends the request, and EndChargeResponseHandler calls back into onEndChargeSuccess or
 * onEndChargeError. On success the response and order id go into a Bundle for the caller's
 * callback, a local action_end_charge_success broadcast is sent, and collected data is flushed. On
 * error a toast shows the server message or a local network text, and the callback receives the
 * failing response. orderInfo is set in startEndCharge and read on success, so a success callback
 * must follow a start.
 */
package com.peltelin.driver.orderflow.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.collect.DataCollector;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.common.net.OrderApi;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.CurrentOrderManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.util.ToastUtil;

public class OrderEndCharger {
    private Activity activity;

    private NOrderInfo orderInfo;

    private IOrderServingCallbacks.OrderEndCallbacks callback;

    public OrderEndCharger(Activity activity, IOrderServingCallbacks.OrderEndCallbacks callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void startEndCharge(String oid) {
        // An empty id or a missing activity returns silently, with no loading dialog and no
        // callback.
        if (StringUtils.isEmpty(oid) || activity == null) {
            return;
        }

        orderInfo = CurrentOrderManager.getInstance().getOrder(oid);

        // An order the manager does not know also ends here, with no request and no callback.
        if (orderInfo == null) {
            return;
        }

        LoadingDialogHelper.showLoading(activity);

        new OrderApi().endCharge(oid, new EndChargeResponseHandler(this));
    }

    void onEndChargeSuccess(NOrderEndChargeResponse endChargeResponse) {
        AppLogger.getInstance().info("> go finish order");
        Bundle bundleData = new Bundle();
        // Possible because NOrderEndChargeResponse is Serializable.
        bundleData.putSerializable("params_end_charge_response", endChargeResponse);
        bundleData.putString("params_oid", orderInfo.mOrderId);
        if (null != callback) {
            callback.onEndChargeSuccess(bundleData);
        }
        Intent intent = new Intent("action_end_charge_success");
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
        DataCollector.getInstance().flush();
    }

    void onEndChargeError(NBaseResponse response) {
        if (response != null) {
            ToastUtil.show(response.getErrMsg());
        } else {
            // A null response comes from a transport failure with no body.
            ToastUtil.show(R.string.driver_sdk_local_err_network);
        }
        if (callback != null) {
            callback.onEndChargeFail(response);
        }
    }

}
