/*
 * Handles the virtual phone number response for one order. The loading indicator is hidden on
 * every outcome, and then a usable number opens the protected call dialog.
 */
package com.peltelin.driver.util;

import android.content.Context;

import com.peltelin.driver.orderflow.common.net.model.NGetVirtualPhoneResponse;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

final class VirtualPhoneCallback implements ResponseCallback2<NGetVirtualPhoneResponse> {
    final Context context;
    final String orderId;

    VirtualPhoneCallback(Context context, String orderId) {
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    public void onFailure(String traceId, NBaseResponse response) {
        PhoneCallHelper.notifyStopLoading(context);
        // Failure only logs, with the order id appended.
        AppLogger.getInstance().logMessage("NumProtect degrade fail" + orderId);
    }

    @Override
    public void onSuccess(String traceId, NGetVirtualPhoneResponse response) {
        PhoneCallHelper.notifyStopLoading(context);
        if (response != null) {
            // Success needs errno 0 and a non-empty number; otherwise the server message is
            // toasted if present, and a null response does nothing more.
            if (response.getErrno() == 0
                    && response.data != null
                    && !StringUtils.isEmpty(response.data.mPhone)) {
                PhoneCallHelper.showProtectedCallDialog(context, orderId, response.data.mPhone);
            } else if (!StringUtils.isEmpty(response.getErrMsg())) {
                ToastUtil.show(response.getErrMsg());
            }
        }
    }
}
