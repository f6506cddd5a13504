/*
 * Handles the splash fetch result for SplashManager. Errors are logged and, unless they are plain
 * network failures, reported with code 2; a non-null response is handed to processResponse.
 */
package com.peltelin.driver.splash;

import android.text.TextUtils;

import com.didi.sdk.business.api.ContextProviderService;
import com.peltelin.driver.R;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.PageNameTracker;

class SplashRequestCallback implements ResponseCallback2<SplashResponse> {
    final SplashManager manager;

    SplashRequestCallback(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(String traceId, NBaseResponse errorResponse) {
        // A null errorResponse is ignored without logging or tracking.
        if (errorResponse != null) {
            manager.logInfo("SplashManager", "Splash pic: update picture err. msg is "
                    + errorResponse.getErrno() + ", msg = " + (TextUtils.isEmpty(errorResponse.getErrMsg()) ?
                            "empty" : errorResponse.getErrMsg()));
            String errMsg = errorResponse.getErrMsg();
            String networkErrMsg = ContextProviderService.getInstance().getContext().getString(R.string.driver_sdk_local_err_network);
            // Failures whose message equals the localized network-error string are not reported.
            // Any other message, null included, is tracked with code 2, unlike code 1, which
            // preDownloadImages uses for image download failures.
            if (!networkErrMsg.equals(errMsg)) {
                PageNameTracker.trackResourceFail("d_swan_startpage",2, null);
            }
        }
    }

    @Override
    public void onSuccess(String traceId, SplashResponse response) {
        // A null body is only logged; nothing is processed or stored.
        if (response == null) {
            manager.logInfo("SplashManager", "Splash pic: update picture exception.");
            return;
        }
        manager.logInfo("SplashManager", "requestSplash resp: " + response);
        manager.processResponse(response);
    }
}
