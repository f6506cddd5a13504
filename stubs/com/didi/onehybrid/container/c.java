// Stand-in for the hybrid web container SDK (outside code, not available here): the container's page client.
// Making it for a container sets that container on the container's web view, which then exports the modules.
package com.didi.onehybrid.container;

import android.webkit.WebViewClient;

public class c extends WebViewClient {

    public c(d container) {
        FusionWebView webView = container.getWebView();
        if (webView != null) {
            webView.setContainer(container);
        }
    }
}
