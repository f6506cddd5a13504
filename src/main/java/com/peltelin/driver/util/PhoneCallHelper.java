/*
 * Phone call helpers for orders. requestVirtualPhone shows progress on a BaseRawActivity and asks
 * OrderApi for a virtual number. VirtualPhoneCallback hides the progress and, given a number,
 * calls showProtectedCallDialog, whose confirm button runs dialPhone through DialPhoneListener.
 * getCurrentPhoneNumber reads the number from the session's dialog info.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.orderflow.common.net.OrderApi;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;

public final class PhoneCallHelper {

    private PhoneCallHelper() {
    }

    final static String TAG = "DriverPhoneHelper";

    /**
     * 打开保护电话对话框
     *
     * @param context       context
     * @param orderId       订单id
     * @param phoneNumber   号码
     */
    public static void showProtectedCallDialog(Context context, String orderId, String phoneNumber) {
        // A null context or order id logs and returns without showing anything; the phone number
        // is checked later.
        if (context == null || orderId == null) {
            AppLogger.getInstance().logInfo(TAG, "dialCallerPhone context or order is empty");
            return;
        }
        AppLogger.getInstance().logInfo(TAG, "dialCallerPhone is protectedNum");
        // The dialog belongs to the top activity while its text comes from the given context. It
        // is created before the empty-number check, which then returns without showing it.
        final ConfirmDialog confirmDialog = new ConfirmDialog(RawActivity.getTopActivity());
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        confirmDialog.showConfirm(
                context.getString(R.string.connect_passenger),
                phoneNumber,
                new DialPhoneListener(confirmDialog, context, phoneNumber));
    }

    /**
     * 跳转至系统拨号页
     *
     * @param context 上下文
     * @param phone phone
     */
    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        final Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 请求虚拟号码并打开保护电话对话框
     *
     * @param context 上下文
     * @param orderId 订单id
     */
    public static void requestVirtualPhone(Context context, String orderId) {
        if (orderId != null && context != null) {
            AppLogger.getInstance().logMessage("oid = " + orderId);
            notifyStartLoading(context);
            // Progress is shown before the request and hidden by VirtualPhoneCallback on both
            // success and failure.
            new OrderApi().getVirtualPhone(orderId, new VirtualPhoneCallback(context, orderId));
        }
    }

    /**
     * Progress is shown only when the context is a BaseRawActivity; other contexts get no
     * indicator.
     */
    private static void notifyStartLoading(Context context) {
        if (context != null) {
            if (context instanceof BaseRawActivity) {
                ((BaseRawActivity) context).showProgress();
            }
        }
    }

    static void notifyStopLoading(Context context) {
        if (context != null) {
            if (context instanceof BaseRawActivity) {
                ((BaseRawActivity) context).hideProgress();
            }
        }
    }

    /**
     * 返回当前会话信息中的手机号码
     */
    public static String getCurrentPhoneNumber() {
        // Returns an empty string when the session has no dialog info.
        String phone = "";
        if (DriverSessionProxy.getInstance().getDialogInfo() != null) {
            phone = DriverSessionProxy.getInstance().getDialogInfo().phoneNumber;
        }
        return phone;
    }
}
