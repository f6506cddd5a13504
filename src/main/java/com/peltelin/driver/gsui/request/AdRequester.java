/*
 * Hands an ad-info fetch for a named resource to the shared background executor, so the caller
 * returns at once and the result arrives through the callback.
 */
package com.peltelin.driver.gsui.request;

import com.peltelin.driver.splash.model.AdResponse;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;

public class AdRequester {
    public AdRequester() {
    }

    public void fetchAdInfo(String resourceName, ResponseCallback2<AdResponse> callback) {
        BackgroundExecutor.getInstance().execute(new AdTask(this, resourceName,callback));
    }
}
