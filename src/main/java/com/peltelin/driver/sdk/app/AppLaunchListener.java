/*
 * Callback contract: onLaunch receives a Context and an order id string.
 */
package com.peltelin.driver.sdk.app;

import android.content.Context;

@com.didichuxing.foundation.b.a.b
public interface AppLaunchListener {
    void onLaunch(Context context, String orderId);
}
