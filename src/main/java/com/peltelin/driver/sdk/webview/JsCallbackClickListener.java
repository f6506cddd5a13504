/*
 * Calls a page-side global function with no arguments when clicked; for example a jsCallback of
 * onShare loads javascript:onShare();. Nothing happens when the activity has no web view.
 */
package com.peltelin.driver.sdk.webview;

import android.view.View;

import com.didi.onehybrid.container.FusionWebView;

class JsCallbackClickListener implements View.OnClickListener {

    private final WebviewActivity activity;
    private final String jsCallback;

    JsCallbackClickListener(WebviewActivity activity, String jsCallback) {
        this.activity = activity;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onClick(View v) {
        FusionWebView webView = activity.getWebView();
        if (webView != null) {
            webView.loadUrl("javascript:" + jsCallback + "();");
        }
    }
}
