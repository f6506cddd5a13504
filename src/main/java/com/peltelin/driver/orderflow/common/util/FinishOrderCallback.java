/*
 * Receives the finish-order response for a TripFinisher and sorts it by errno. Errno 0 goes to the
 * success handler, 13059 opens the intercept verification with the order id captured by the base
 * class, and any other code goes to the failure handler marked as server-replied. A failed request
 * is reported as not server-replied.
 */
package com.peltelin.driver.orderflow.common.util;

import com.peltelin.driver.orderflow.common.net.callback.CurrentOrderCallback;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.tnet.NBaseResponse;

class FinishOrderCallback extends CurrentOrderCallback {
    final TripFinisher finisher;

    FinishOrderCallback(TripFinisher finisher) {
        this.finisher = finisher;
    }

    public void onFinishResponse(String requestTag, NBaseResponse respObj) {
        AppLogger.getInstance().info("FinishOrderUtil onReceiveResponse ");
        // 隐藏dialog
        LoadingDialogHelper.dismissLoading();
        // With a null body the loading dialog is closed, but neither handler runs and the callback
        // is not told.
        if (null != respObj) {
            if (0 == respObj.getErrno()) {
                // 完单成功
                finisher.handleFinishSuccess(respObj);
            } else if (13059 == respObj.getErrno()) {
                LoadingDialogHelper.showInterceptVerify(finisher.activity, respObj, orderId);
            } else {
                finisher.handleFinishFailure(respObj, true);
            }
        }
    }

    @Override
    public void onSuccess(String requestTag, Object respObj) {
        // Raw Object because the base class is used without a type argument; the cast expects an
        // NBaseResponse.
        onFinishResponse(requestTag, (NBaseResponse) respObj);
    }

    @Override
    public void onFailure(String requestTag, NBaseResponse error) {
        // The loading dialog is closed later, inside showFinishFailure.
        finisher.handleFinishFailure(error, false);
    }
}
