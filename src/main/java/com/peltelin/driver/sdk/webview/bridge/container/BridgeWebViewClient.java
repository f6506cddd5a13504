/*
 * Passes page load events from the web view on to the BridgeContainer, and pushes the page title
 * into the container's title UI once a page finishes. On a load error it replaces the page with a
 * bundled error page and shows a toast before telling the container.
 */
package com.peltelin.driver.sdk.webview.bridge.container;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.didi.onehybrid.container.c;
import com.peltelin.driver.R;
import com.peltelin.driver.util.ToastUtil;

public class BridgeWebViewClient extends c {

    /**
     * Local asset page that the view loads in place of any page that fails to load.
     */
    public static final String ERROR_PAGE_URL = "file:///android_asset/connect_error.html";

    /**
     * 宿主共享数据
     */
    private BridgeContainer container;

    public BridgeWebViewClient(BridgeContainer container) {
        super(container);
        this.container = container;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        container.onPageStart(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The container hears of the finished load before the title is set. The title step is
        // skipped when the container has no title UI.
        container.onPageFinished(url);
        if (container.getUpdateUI() != null) {
            container.getUpdateUI().setTitleName(view.getTitle());
        }
    }

    /**
     * 加载失败，需要业务方处理
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The view switches to the error page and the toast shows first; only then does the
        // container get the original failing URL, error code and description.
        view.loadUrl(ERROR_PAGE_URL);
        ToastUtil.show(R.string.driver_sdk_webview_net_error);
        container.onReceiveError(failingUrl, errorCode, description);
    }
    
    
    /**
     * Both overloads only defer to the superclass, so URL loading follows its rules unchanged.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

}
