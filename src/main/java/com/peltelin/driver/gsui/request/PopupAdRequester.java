package com.peltelin.driver.gsui.request;

import com.peltelin.driver.splash.model.AdResponse;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;

public class PopupAdRequester {
    public PopupAdRequester() {
    }

    /**
     * z is passed to the task as isLaunch.
     */
    public void fetchPopupAd(String str, boolean z, ResponseCallback2<AdResponse> responseCallback2) {
        BackgroundExecutor.getInstance().execute(new PopupAdTask(this, str, z, responseCallback2));
    }
}
