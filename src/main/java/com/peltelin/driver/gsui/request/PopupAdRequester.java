/*
 * Queues a PopupAdTask carrying the resource name and launch flag on the shared background
 * executor and returns at once; the AdResponse arrives through the callback.
 */
package com.peltelin.driver.gsui.request;

import com.peltelin.driver.splash.model.AdResponse;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;

public class PopupAdRequester {
    public PopupAdRequester() {
    }

    /**
     * isLaunch is passed to the task as it is.
     */
    public void fetchPopupAd(String resourceName, boolean isLaunch, ResponseCallback2<AdResponse> callback) {
        BackgroundExecutor.getInstance().execute(new PopupAdTask(this, resourceName, isLaunch, callback));
    }
}
