/*
 * Fragment hosting a bridge-enabled web page with an optional title bar. The arguments read in
 * onCreate give the URL and the title flag. onViewCreated registers the bridge agent, configures
 * the web view and loads the page, and later lifecycle calls are forwarded to the web view.
 * Image-picker results and the camera permission result go to the exported JsBridgeModule, and
 * finish closes the host activity with a result.
 */
package com.peltelin.driver.sdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.onehybrid.a_2;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.e;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.DeviceUtil;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeContainer;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebChromeClient;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebViewClient;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebview;
import com.peltelin.driver.sdk.webview.bridge.module.JsBridgeModule;
import com.peltelin.driver.sdk.widget.titlebar.TitleBar;
import com.peltelin.driver.util.ViewFinder;

public class WebviewFragment extends Fragment implements BridgeContainer, WebViewUi {

    private static final int REQUEST_CODE_WEB = 100;
    /**
     * KEY_TITLE is read as a boolean that decides whether the title bar is shown.
     */
    public static final String KEY_URL = "webview_url";
    public static final String KEY_TITLE = "webview_title";

    private TitleBar titleBar;
    private FusionWebView webView;

    private String url;
    private boolean showTitleBar;
    /**
     * Set through setFinishAction and 0 by default; the value 1 makes finish also stop online
     * status.
     */
    private int finishAction;
    /**
     * Installed as the title bar's back listener by showTitleAction.
     */
    private final View.OnClickListener backClickListener = new EmptyClickListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; when KEY_TITLE is absent, the title bar is shown.
        this.showTitleBar = getArguments().getBoolean(KEY_TITLE, true);
        this.url = getArguments().getString(KEY_URL);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before loadUrl, so the bridge modules are registered before the page starts; repeat
        // calls return early.
        WebBusinessAgent.init(getActivity());
        ViewFinder finder = new ViewFinder(view);
        titleBar = finder.find(TitleBar.class);
        // This only switches the bar on; when the flag is false, the layout's own visibility
        // stays.
        if (showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
        }
        webView = finder.find(FusionWebView.class);
        // Without a web view in the layout, nothing below runs, and the lifecycle hooks skip it
        // too.
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // The default user agent is extended with a suffix and the device info, not replaced.
        settings.setUserAgentString(settings.getUserAgentString() + Config.USER_AGENT_SUFFIX + DeviceUtil.getDeviceInfo(getActivity()));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // setRenderPriority is applied only below API 18.
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        // Remote debugging is enabled only for debuggable builds on API 19 and later, and it
        // applies to every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DriverApplication.getInstance().isDebuggable()) {
            FusionWebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An HTTPS page will not load HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Keeps page text at 100% whatever the system font size is.
        settings.setTextZoom(100);
        // The clients are set before loadUrl, so the first page load already reports to this
        // fragment.
        webView.setWebChromeClient(new BridgeWebChromeClient(this));
        webView.setWebViewClient(new BridgeWebViewClient(this));
        webView.loadUrl(url);

        // A back key-down walks the page history while there is any; every other event, including
        // the key-up, returns false and carries on to the activity.
        webView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            // Paired with d() in onStop; both are skipped when the layout had no web view.
            webView.c();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.d();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearFocus();
            // The web view is detached from its parent before its child views are removed.
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the module; cancelled or failed picks stop here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ImageHelper.REQUEST_SELECT_PICTURE:
                case ImageHelper.REQUEST_TAKE_PICTURE:
                case ImageHelper.REQUEST_PICK_IMAGE:
                case ImageHelper.REQUEST_CAMERA_IMAGE:
                case ImageHelper.REQUEST_FACE_MASK_CAMERA:
                case ImageHelper.REQUEST_CARD_MASK_CAMERA:
                case ImageHelper.REQUEST_HEALTH_CAMERA:
                case ImageHelper.REQUEST_CANVAS_EDIT:
                    // The module is found through the web view and is null when there is no web
                    // view or the module is not exported.
                    JsBridgeModule module = getModule(JsBridgeModule.class);
                    if (module != null) {
                        module.handleActivityResult(requestCode, resultCode, data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the camera permission code goes to the module; every other code falls through
            // to super.
            case ImageHelper.REQUEST_CAMERA_PERMISSION: {
                JsBridgeModule module = getModule(JsBridgeModule.class);
                if (module != null) {
                    module.handleRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Unchecked cast of the exported instance; the result is null when there is no web view.
     */
    protected final <T extends a_2> T getModule(Class<T> clazz) {
        return (T) getExportModuleInstance(clazz);
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    public Object getExportModuleInstance(Class clazz) {
        FusionWebView webView = getWebView();
        if (webView != null) {
            return webView.getExportModuleInstance(clazz);
        }
        return null;
    }

    @Override
    public void setTitleBackground(int[] rainbowRes) {
        if (titleBar != null) {
            titleBar.setTitleBackground(rainbowRes);
        }
    }

    @Override
    public void setTitleName(String title) {
        if (titleBar != null) {
            titleBar.setTitleName(title);
        }
    }

    @Override
    public void showTitleAction(String name, final String url) {
        if (titleBar != null) {
            // Keeps the current title, installs the listener that ignores clicks in the back slot,
            // and adds a clickable action only when url is non-empty.
            titleBar.setTitle(titleBar.getTitle(), backClickListener, name, TextUtils.isEmpty(url) ? null : new JsFunctionClickListener(this, url));
        }
    }

    @Override
    public void dispatchEvent(String name, Object... values) {

    }

    @Override
    public BridgeWebview getBridgeWebView() {
        return null;
    }

    @Override
    public void finish(Intent intent) {
        // Sets RESULT_OK with the given intent before finishing; with finishAction 1, online
        // status is stopped after finish is called. A fragment with no activity does nothing.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            if (finishAction == 1) {
                OnlineStatusManager.getInstance().stopOnline();
            }
        }

    }

    @Override
    public void requestPermission(int requestCode, PermissionStateListener listener, String message) {
    }

    @Override
    public void setFinishAction(int action) {
        finishAction = action;
    }

    @Override
    public void setOnBackPressListener(BridgeContainer.BackPressListener listener) {
    }

    /**
     * Both UI getters return the fragment itself, since it implements WebViewUi and e.
     */
    @Override
    public WebViewUi getUpdateUI() {
        return this;
    }

    @Override
    public e getUpdateUIHandler() {
        return this;
    }

    @Override
    public void onPageStart(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onReceiveError(String url, int errorCode, String description) {

    }
}
