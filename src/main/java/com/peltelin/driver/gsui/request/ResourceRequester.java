package com.peltelin.driver.gsui.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;

public class ResourceRequester {
    public ResourceRequester() {
    }

    /**
     * A null or empty name is dropped silently, and the callback is then never called.
     */
    public void fetchResource(ResponseCallback2<byte[]> responseCallback2, @NonNull String str) {
        if (!TextUtils.isEmpty(str)) {
            BackgroundExecutor.getInstance().execute(new ResourceTask(this,str, responseCallback2));
        }
    }
}
