/*
 * Finishes a trip. finishOrder stamps the local end time, saves the order, flushes collected data,
 * shows a loading dialog and sends a dFinishOrder request, and FinishOrderCallback routes the
 * result back into handleFinishSuccess or handleFinishFailure. The request carries the order id,
 * the end time in seconds and, when the end-charge response was supplied in the args bundle, each
 * fee key and value from its bill list. Success marks the order status 5 locally, broadcasts a
 * day-info refresh and finish success, notifies the callback and then removes the order from the
 * manager. Failure closes the loading dialog, shows a toast or an error dialog, and tells the
 * callback.
 */
package com.peltelin.driver.orderflow.common.util;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.push.filter.BroadOrderStateHolder;
import com.peltelin.driver.collect.DataCollector;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.common.net.OrderApi;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.CurrentOrderManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 行程服务完成工具
 *
 */
public class TripFinisher {

    public TripFinisher(FragmentActivity activity, NOrderInfo orderInfo, IOrderServingCallbacks.ITripEndCallback callback, Bundle args) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
        if (null != args) {
            // Read from the key extra_data_order_bill_key; with no args, or no value under that
            // key, the request carries no fee parameters.
            endChargeResponse = (NOrderEndChargeResponse) args.getSerializable("extra_data_order_bill_key");
        }
    }

    /**
     * Package-private so FinishOrderCallback can pass it to the intercept verification.
     */
    FragmentActivity activity;

    private NOrderInfo orderInfo;

    private NOrderEndChargeResponse endChargeResponse;

    private IOrderServingCallbacks.ITripEndCallback callback;

    public void finishOrder() {
        // Returns silently with no loading dialog and no callback.
        if (orderInfo == null || activity == null) {
            return;
        }

        // Must run before the request is built, because dest_timestamp is read from the mEndTime
        // set here.
        recordFinishClick();

        DataCollector.getInstance().flush();

        // 显示loading
        LoadingDialogHelper.showLoading(activity);

        requestFinishOrder();

    }

    private void requestFinishOrder() {
        NetRequest request = buildFinishRequest();
        if (request == null) {
            // With no request nothing will call back, so the loading dialog opened in finishOrder
            // is closed here.
            LoadingDialogHelper.dismissLoading();
            return;
        }
        new OrderApi().sendRequest(request, new FinishOrderCallback(this));
    }

    /**
     * serverReplied is true when the server replied with a nonzero errNo, and false when the
     * request itself failed.
     */
    final void handleFinishFailure(NBaseResponse respObj, boolean serverReplied) {
        AppLogger.getInstance().info("FinishOrderUtil handleFinishOrderFail " + (null != respObj ? (respObj.getErrno() + "|" + respObj.getErrMsg())
                : "NULL" + "isErrNoNotEqualsZero:" + serverReplied));
        if (serverReplied) {
            showFinishFailure(respObj, serverReplied);
        } else {
            showFinishFailure(respObj, serverReplied);
        }
    }

    /**
     * Cases: not server-replied shows the network-error toast; server-replied with a message shows
     * that message; server-replied with a null respObj opens an error dialog with the network
     * text; server-replied with an empty message shows nothing.
     */
    private void showFinishFailure(NBaseResponse respObj, boolean serverReplied) {
        String msg = StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_network_error);//断网
        LoadingDialogHelper.dismissLoading();
        if (!serverReplied) {
            ToastUtil.show(msg);
        } else {
            if (respObj != null && !StringUtils.isEmpty(respObj.getErrMsg())) {
                msg = respObj.getErrMsg();
                ToastUtil.show(msg);
            }
            if (respObj == null) {
                LoadingDialogHelper.showErrorDialog(msg, activity);
            }
        }
        if (callback != null) {
            // respObj may be null after a transport failure.
            callback.onTripEndFail(respObj);
        }
    }

    final void handleFinishSuccess(NBaseResponse respObj) {
        // The status is updated before the broadcasts and callback so they see status 5, and the
        // order is removed last, so it is still in the manager while the synchronous finish
        // broadcast and the callback run.
        markOrderFinished();
        sendFinishBroadcast();
        notifyFinishResult(respObj);
        // 移除该订单
        CurrentOrderManager.getInstance().removeOrder(orderInfo.mOrderId);
    }

    private void sendFinishBroadcast() {

        AppLogger.getInstance().info("FinishOrderUtil ------ sendFinishOrderBroadcast()");
        Application context = DriverApplication.getInstance().getApplication();
        Intent intent = new Intent("action.get.dayinfo");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        Intent finishIntent = new Intent("action_order_finish_success");
        finishIntent.putExtra("order_passenger_id", orderInfo.passenger_id);
        finishIntent.putExtra("params_oid", orderInfo.mOrderId);
        // sendBroadcastSync delivers to receivers before returning, so they run ahead of the
        // order's removal; the day-info broadcast above is queued instead.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(finishIntent);
    }

    private void notifyFinishResult(NBaseResponse respObj) {
        if (callback != null) {
            callback.onTripEndSuccess(respObj);
        } else {
            AppLogger.getInstance().info("FinishOrderUtil CallBack NULL  mCallBack = " + callback);
            AppLogger.getInstance().error("FinishOrderUtil CallBack NULL  mCallBack = " + callback);
        }
        // Runs whether or not a callback is set.
        BroadOrderStateHolder.state = 1;
        DataCollector.getInstance().flush();
        AppLogger.getInstance().info("dFinishOrder  handleFinishOrderResultSuccess");
    }

    /**
     * 更改本地订单状态
     */
    private void markOrderFinished() {
        if (orderInfo == null) {
            return;
        }
        // Status 5 is one of the end statuses, so isEnded() returns true from here on.
        orderInfo.mStatus = 5;
        CurrentOrderManager.getInstance().updateOrderStatus(orderInfo.mOrderId, orderInfo.mStatus);
    }

    /**
     * 本地记录完单
     */
    private void recordFinishClick() {
        StringBuilder builder = new StringBuilder("finish order clicked");
        // Milliseconds, converted in buildFinishRequest; for example 12345678 becomes
        // dest_timestamp 12345.
        orderInfo.mLocalOrderData.mEndTime = TimeUtil.currentTimeMillis();
        // Saved before the request so the stamped end time is kept in the manager.
        CurrentOrderManager.getInstance().saveOrder(orderInfo);
        AppLogger.getInstance().info(builder.toString());
        AppLogger.getInstance().info(">>order done, try to send finish order");
    }

    private NetRequest buildFinishRequest() {
        if (orderInfo == null) {
            return null;
        }
        NetRequest.Builder builder = new NetRequest.Builder();
        builder.setPath("dFinishOrder").addParam("oid", orderInfo.mOrderId)
                .addParam("dest_timestamp",
                        orderInfo.mLocalOrderData.mEndTime / 1000L);
        // Each level may be absent; without a bill list only oid and dest_timestamp are sent.
        if (null != endChargeResponse && endChargeResponse.mData != null
                && endChargeResponse.mData.bill_info != null) {
            int chargeLen = endChargeResponse.mData.bill_info.size();
            if (chargeLen > 0) {
                Map<String, String> orderEndChargeMap = new HashMap<>();
                for (int i = 0; i < chargeLen; i++) {
                    NOrderEndChargeResponse.OrderFeeInfo feeInfo = endChargeResponse.mData.bill_info.get(i);
                    // Null fee entries are skipped; each other entry adds its fee_key as a request
                    // parameter with fee_value as its value.
                    if (feeInfo != null) {
                        builder.addParam(feeInfo.fee_key, feeInfo.fee_value);
                        orderEndChargeMap.put(feeInfo.fee_key, feeInfo.fee_value);
                    }
                }
            }
        }

        return builder.build();
    }
}
