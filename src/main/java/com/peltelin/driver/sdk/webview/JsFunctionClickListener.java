/*
 * Runs a named global JavaScript function, with no arguments, in the host fragment's web view
 * whenever the view it is attached to is clicked.
 */
package com.peltelin.driver.sdk.webview;

import android.view.View;

import com.didi.onehybrid.container.FusionWebView;

class JsFunctionClickListener implements View.OnClickListener {

    final WebviewFragment host;
    final String functionName;

    JsFunctionClickListener(WebviewFragment host, String function) {
        this.host = host;
        this.functionName = function;
    }

    @Override
    public void onClick(View v) {
        // The web view is looked up on every click rather than stored, so a click before the view
        // exists or after it is gone is simply dropped.
        FusionWebView webView = host.getWebView();
        if (webView != null) {
            webView.loadUrl(new StringBuilder().append("javascript:").append(functionName).append("();").toString());
        }
    }
}
