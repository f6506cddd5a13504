/*
 * Callback handler registered with the safety component; it opens a received URL in the app's web
 * view and ignores received JSON results.
 */
package com.peltelin.driver.gsui.base;

import android.content.Context;

import com.didi.safety.god.b_2;
import com.peltelin.driver.sdk.webview.WebviewLauncher;

import org.json.JSONObject;

class SafetyCallbackHandler implements b_2 {
    final DriverApplicationDelegate delegate;
    final Context context;

    SafetyCallbackHandler(DriverApplicationDelegate delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public void a(String url) {
        WebviewLauncher.open(context, url);
    }

    @Override
    public void a(JSONObject mockResult) {
    }
}
