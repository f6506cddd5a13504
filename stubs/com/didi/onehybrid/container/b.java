// Stand-in for the hybrid web container SDK (outside code, not available here): the container's chrome client.
package com.didi.onehybrid.container;

import android.webkit.WebChromeClient;

public class b extends WebChromeClient {

    public b(FusionWebView webView) {
    }
}
