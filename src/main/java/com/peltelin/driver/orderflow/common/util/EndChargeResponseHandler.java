/*
 * Routes the end-charge network result back to its OrderEndCharger and closes the loading dialog
 * first on both paths. A transport failure, a null body or a nonzero errno goes to
 * onEndChargeError, and only errno 0 reaches onEndChargeSuccess.
 */
package com.peltelin.driver.orderflow.common.util;

import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

class EndChargeResponseHandler implements ResponseCallback2<NOrderEndChargeResponse> {
    final OrderEndCharger endCharger;

    EndChargeResponseHandler(OrderEndCharger endCharger) {
        this.endCharger = endCharger;
    }

    @Override
    public void onFailure(String requestTag, NBaseResponse error) {
        LoadingDialogHelper.dismissLoading();
        endCharger.onEndChargeError(error);
    }

    @Override
    public void onSuccess(String requestTag, NOrderEndChargeResponse respObj) {
        LoadingDialogHelper.dismissLoading();
        if (respObj != null && respObj.getErrno() == 0) {
            endCharger.onEndChargeSuccess(respObj);
        } else {
            // respObj may be null here, in which case the charger shows its local network-error
            // text.
            endCharger.onEndChargeError(respObj);
        }
    }
}
