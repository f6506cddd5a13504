/*
 * Copies page load progress onto both web views the container exposes. Below 100 the value is
 * passed on, and at 100 the progress display is ended instead.
 */
package com.peltelin.driver.sdk.webview.bridge.container;

import android.webkit.WebView;

import com.didi.onehybrid.container.b;

public class BridgeWebChromeClient extends b {

    /**
     * 宿主共享数据
     */
    private BridgeContainer container;

    public BridgeWebChromeClient(BridgeContainer container) {
        super(container.getWebView());
        this.container = container;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Each web view is null-checked separately, so a container that lacks one still updates
        // the other. For example, 40 goes to setProgress and to a(40), while 100 goes to
        // hideProgress and e().
        if (container.getBridgeWebView() != null) {
            if (newProgress < 100) {
                container.getBridgeWebView().setProgress(newProgress);
            } else {
                container.getBridgeWebView().hideProgress();
            }
        }
        if (container.getWebView() != null) {
            if (newProgress < 100) {
                container.getWebView().a(newProgress);
            } else {
                container.getWebView().e();
            }
        }
    }
}
