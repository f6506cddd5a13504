/*
 * Queues an app-update request on the shared background executor and returns immediately; the
 * response reaches the caller only through the supplied callback.
 */
package com.peltelin.driver.gsui.request;

import androidx.annotation.NonNull;

import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.upload.NAppUpdateResponse;

public class AppUpdateRequester {
    public AppUpdateRequester() {
    }

    public void fetchAppUpdate(@NonNull String str, ResponseCallback2<NAppUpdateResponse> callback) {
        BackgroundExecutor.getInstance().execute(new AppUpdateTask(this, callback));
    }
}
