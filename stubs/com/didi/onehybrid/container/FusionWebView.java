// Stand-in for the hybrid web container SDK (outside code, not available here), over android.webkit.WebView.
// Once its container is set, every module exported in k.a is put on the page as a JavaScript object under its
// name; the page calls   Name.invoke("function", "{json params}", "callbackFunctionName")   and the module
// method exported under "function" gets the params and a c that calls the page's callback function.
package com.didi.onehybrid.container;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.didi.onehybrid.BusinessAgent;
import com.didi.onehybrid.b.c;
import com.didi.onehybrid.b.g;
import com.didi.onehybrid.b.k;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class FusionWebView extends WebView {
    private static final String TAG = "FusionWebView";

    private d container;
    private final Map<Class<?>, Object> modules = new HashMap<>();

    public FusionWebView(Context context) {
        this(context, null);
    }

    public FusionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    void setContainer(d container) {
        this.container = container;
        for (String name : k.a.keySet()) {
            addJavascriptInterface(new PageBridge(this, name), name);
        }
    }

    public k getJavascriptBridge() {
        return k.b();
    }

    /** The web view's instance of a module, made on first use with the container. */
    @SuppressWarnings("unchecked")
    public <T> T getExportModuleInstance(Class<T> clazz) {
        Object module = modules.get(clazz);
        if (module == null && container != null) {
            try {
                module = clazz.getConstructor(d.class).newInstance(container);
                modules.put(clazz, module);
            } catch (Exception e) {
                Log.e(TAG, "cannot make module " + clazz.getName(), e);
            }
        }
        return (T) module;
    }

    /** Progress of the page; the container draws no bar of its own, the app's screen shows it. */
    public void a(int progress) {
    }

    /** The page finished loading. */
    public void e() {
    }

    /** The screen is shown again. */
    public void c() {
        onResume();
    }

    /** The screen is hidden. */
    public void d() {
        onPause();
    }

    void call(String moduleName, String function, String params, String callback) {
        g exported = k.a.get(moduleName);
        Method method = exported == null ? null : exported.a(function);
        if (method == null || !BusinessAgent.allows(getContext(), getUrl())) {
            Log.w(TAG, "page call refused: " + moduleName + "." + function);
            return;
        }
        try {
            JSONObject args = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
            c answer = new c(this, callback);
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int index = 0; index < types.length; index++) {
                values[index] = JSONObject.class.equals(types[index]) ? args
                        : c.class.equals(types[index]) ? answer : null;
            }
            method.invoke(getExportModuleInstance(exported.b()), values);
        } catch (Exception e) {
            Log.e(TAG, "page call failed: " + moduleName + "." + function, e);
        }
    }

    /** What the page sees under a module's name. */
    static final class PageBridge {
        private final FusionWebView webView;
        private final String moduleName;

        PageBridge(FusionWebView webView, String moduleName) {
            this.webView = webView;
            this.moduleName = moduleName;
        }

        @JavascriptInterface
        public void invoke(final String function, final String params, final String callback) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView.call(moduleName, function, params, callback);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> webView.call(moduleName, function, params, callback));
            }
        }
    }
}
