/*
 * Hosts a page in a hybrid web view and serves as its BridgeContainer and WebViewUi. onCreate
 * reads the Config, the optional target intent and the URL from the intent, tunes the web view
 * settings and loads the page. The page can later change the title, add a right-hand action, take
 * over the back key and ask for permissions. Back presses go to the page's listener first, then to
 * web history, then to finish, and finish starts the saved target once. Permission requests are
 * remembered by request code so their result reaches the page's listener; codes with no listener
 * go to JsBridgeModule.
 */
package com.peltelin.driver.sdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.e;
import com.peltelin.driver.R;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.util.DeviceUtil;
import com.peltelin.driver.sdk.util.PermissionRequestUtil;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeContainer;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebChromeClient;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebViewClient;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebview;
import com.peltelin.driver.sdk.webview.bridge.module.JsBridgeModule;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.util.ViewFinder;

/**
 * The web page screen WebviewLauncher opens: the page in a hybrid web view with the bridge, a title bar
 * (title from the Config, then from the page), and the screen named by webview_target opened when it closes.
 */
public class WebviewActivity extends BaseRawActivity implements BridgeContainer, WebViewUi {

    private FusionWebView webView;
    private BridgeWebview bridgeWebview;
    /**
     * The screen to open when this one closes; null when the opener gave none.
     */
    private Intent navigationTarget;
    /**
     * Set by the page; 1 makes finish(Intent) also stop online status after closing.
     */
    private int finishAction;
    private BackPressListener backPressListener;
    /**
     * Keyed by request code; an entry is removed once its result arrives, so each listener is
     * answered once.
     */
    private final SparseArray<PermissionStateListener> permissionListeners = new SparseArray<>();
    /**
     * Text explaining a denial, shown in a ConfirmDialog when non-empty; a later request with the
     * same code overwrites it.
     */
    private final SparseArray<String> permissionMessages = new SparseArray<>();
    /**
     * The denial dialog last shown, handed to DialogSubmitListener together with this activity.
     */
    ConfirmDialog pendingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebBusinessAgent.init(this);
        setContentView(R.layout.driver_sdk_activity_webview);
        Intent intent = getIntent();
        Config config = (Config) intent.getSerializableExtra("webview_config");
        Bundle navigationBundle = intent.getBundleExtra("webview_bundle");
        // A missing bundle or key leaves navigationTarget null, so finish opens nothing.
        navigationTarget = navigationBundle == null ? null : (Intent) navigationBundle.getParcelable("webview_target");
        // A missing Config gives no title at first; setTitleName can fill it in once the page has
        // one.
        titleBar.setTitle(config == null ? null : config.getTitle(), new BackClickListener(this), null, null);

        ViewFinder finder = new ViewFinder(findViewById(android.R.id.content));
        bridgeWebview = finder.find(BridgeWebview.class);
        webView = finder.find(FusionWebView.class);
        WebSettings settings = webView.getSettings();
        // The default agent string is kept, and " DriverApp/" plus the device info is appended
        // after it.
        settings.setUserAgentString(settings.getUserAgentString() + Config.USER_AGENT_SUFFIX + DeviceUtil.getDeviceInfo(this));
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Fixed at 100 percent so the system font size does not rescale the page.
        settings.setTextZoom(100);
        webView.setWebChromeClient(new BridgeWebChromeClient(this));
        webView.setWebViewClient(new BridgeWebViewClient(this));
        webView.loadUrl(intent.getStringExtra("webview_url"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        webView.c();
    }

    @Override
    protected void onStop() {
        super.onStop();
        webView.d();
    }

    @Override
    protected void onDestroy() {
        // Detached from its parent before destroy() so the web view is not torn down while still
        // in the layout.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }

    /**
     * True when the page took over the back key (requestBackPressedControl): the page is told instead.
     */
    boolean interceptBackPress() {
        // Null until the page calls setOnBackPressListener; passing null there gives the back key
        // back to the activity.
        if (backPressListener == null) {
            return false;
        }
        backPressListener.onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Order matters: a page that took the back key gets it even when it has history to go back
        // through.
        if (interceptBackPress()) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }

    @Override
    public void finish() {
        // Cleared after starting so the target opens at most once, even if finish runs again.
        if (navigationTarget != null) {
            startActivity(navigationTarget);
            navigationTarget = null;
        }
        super.finish();
    }

    /**
     * The permission explanation was confirmed: the app's settings page is opened to grant it there.
     */
    void onConfirmSubmit() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the inclusive range of ImageHelper request codes is handed to JsBridgeModule; other
        // results stop here.
        if (requestCode >= ImageHelper.REQUEST_PICK_PICTURE && requestCode <= ImageHelper.REQUEST_CANVAS_EDIT) {
            getExportModuleInstance(JsBridgeModule.class).handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionStateListener listener = permissionListeners.get(requestCode);
        if (listener == null) {
            // No stored listener means the request was not stored by requestPermission, so the
            // module gets the result.
            getExportModuleInstance(JsBridgeModule.class).handleRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        permissionListeners.remove(requestCode);
        // Only one permission is asked per request, so only the first result counts; an empty
        // array, as after an interrupted request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onAllowPermission(listener.getPermission());
            return;
        }
        // The listener hears the denial before any explanation dialog appears.
        listener.onDenyPermission(listener.getPermission());
        String message = permissionMessages.get(requestCode);
        if (!TextUtils.isEmpty(message)) {
            pendingDialog = new ConfirmDialog(this);
            pendingDialog.show(message, new DialogSubmitListener(this, pendingDialog));
        }
    }

    @Override
    public void requestPermission(int requestCode, PermissionStateListener listener, String message) {
        String permission = listener.getPermission();
        // An already granted permission is answered at once and nothing is stored, so no system
        // prompt appears.
        if (PermissionRequestUtil.hasPermission(this, permission)) {
            listener.onAllowPermission(permission);
            return;
        }
        permissionListeners.put(requestCode, listener);
        permissionMessages.put(requestCode, message);
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    public <T> T getExportModuleInstance(Class<T> clazz) {
        return webView.getExportModuleInstance(clazz);
    }

    @Override
    public BridgeWebview getBridgeWebView() {
        return bridgeWebview;
    }

    @Override
    public WebViewUi getUpdateUI() {
        return this;
    }

    @Override
    public e getUpdateUIHandler() {
        return this;
    }

    @Override
    public void dispatchEvent(String name, Object... values) {
    }

    @Override
    public void finish(Intent intent) {
        // The result goes with RESULT_OK before finishing; finish() then opens any saved target.
        setResult(Activity.RESULT_OK, intent);
        finish();
        if (finishAction == 1) {
            OnlineStatusManager.getInstance().stopOnline();
        }
    }

    @Override
    public void setFinishAction(int action) {
        finishAction = action;
    }

    @Override
    public void setOnBackPressListener(BackPressListener listener) {
        backPressListener = listener;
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

    @Override
    public void setTitleBackground(int[] rainbowRes) {
        titleBar.setTitleBackground(rainbowRes);
    }

    /**
     * An empty title (a page without one) keeps the title shown.
     */
    @Override
    public void setTitleName(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleName(title);
        }
    }

    @Override
    public void showTitleAction(String name, String url) {
        // Rebuilds the bar: the shown title and back key stay, name labels the right button, and
        // an empty url hides it. For example, ("Help", "") shows no right button.
        titleBar.setTitle(titleBar.getTitle(), new BackClickListener(this), name,
                TextUtils.isEmpty(url) ? null : new JsCallbackClickListener(this, url));
    }
}
