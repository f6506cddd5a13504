/*
 * Starts a raw byte download on the background executor for a non-empty resource name.
 */
package com.peltelin.driver.gsui.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;

public class ResourceRequester {
    public ResourceRequester() {
    }

    public void fetchResource(ResponseCallback2<byte[]> callback, @NonNull String resourceName) {
        // For a null or empty name nothing is queued and the callback is never called.
        if (!TextUtils.isEmpty(resourceName)) {
            BackgroundExecutor.getInstance().execute(new ResourceTask(this,resourceName, callback));
        }
    }
}
