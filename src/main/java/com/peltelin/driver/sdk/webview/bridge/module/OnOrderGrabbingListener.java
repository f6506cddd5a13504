/*
 * Callback with the outcome of opening an order and a bundle of extra data.
 */
package com.peltelin.driver.sdk.webview.bridge.module;

import android.os.Bundle;

/**
 * Hears whether the order a page asked for (goTravelDetail) was opened.
 */
public interface OnOrderGrabbingListener {
    void grabFinish(boolean isSuccess, Bundle extra);
}
