// Stand-in for the hybrid web container SDK (outside code, not available here): the answer to one page call.
// a(...) calls the page's callback function with the values as JSON, on the main thread.
package com.didi.onehybrid.b;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

public class c {
    private final WebView webView;
    private final String function;

    public c(WebView webView, String function) {
        this.webView = webView;
        this.function = function;
    }

    public void a(Object... values) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        StringBuilder script = new StringBuilder(function).append('(');
        for (int index = 0; index < values.length; index++) {
            if (index > 0) {
                script.append(',');
            }
            Object value = JSONObject.wrap(values[index]);
            script.append(value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value));
        }
        final String js = script.append(");").toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(js, null));
        }
    }
}
