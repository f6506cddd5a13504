/*
 * Adapts another hybrid container to BridgeContainer for the bridge modules. Activity, web view,
 * module, handler and event calls pass straight to the wrapped container. Finishing is done on its
 * activity, and the UI handler doubles as WebViewUi only when it implements that interface.
 * Permissions are always denied, and the back key, finish action and page callbacks are ignored.
 */
package com.peltelin.driver.sdk.webview.bridge.module;

import android.app.Activity;
import android.content.Intent;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.d;
import com.didi.onehybrid.container.e;
import com.peltelin.driver.sdk.webview.PermissionStateListener;
import com.peltelin.driver.sdk.webview.WebViewUi;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeContainer;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebview;

/**
 * A BridgeContainer over a hybrid container that is none: what the container has is passed on, the rest
 * (title bar, progress, permissions, back key) is not there.
 */
class HybridContainerProxy implements BridgeContainer {

    private final d container;

    HybridContainerProxy(d container) {
        this.container = container;
    }

    @Override
    public Activity getActivity() {
        return container.getActivity();
    }

    @Override
    public FusionWebView getWebView() {
        return container.getWebView();
    }

    @Override
    public <T> T getExportModuleInstance(Class<T> clazz) {
        return container.getExportModuleInstance(clazz);
    }

    @Override
    public e getUpdateUIHandler() {
        return container.getUpdateUIHandler();
    }

    @Override
    public void dispatchEvent(String name, Object... values) {
        container.dispatchEvent(name, values);
    }

    @Override
    public BridgeWebview getBridgeWebView() {
        // There is no bridge frame here, so callers get null instead of a view to show progress
        // on.
        return null;
    }

    @Override
    public WebViewUi getUpdateUI() {
        e handler = container.getUpdateUIHandler();
        // Null when the handler does not implement WebViewUi.
        return handler instanceof WebViewUi ? (WebViewUi) handler : null;
    }

    @Override
    public void finish(Intent resultData) {
        Activity activity = container.getActivity();
        // A missing activity means nothing is finished and the result is dropped.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, resultData);
            activity.finish();
        }
    }

    @Override
    public void setFinishAction(int finishAction) {
    }

    @Override
    public void requestPermission(int requestCode, PermissionStateListener permissionStateListener, String message) {
        // Denied straight away with the listener's own permission, without asking the user and
        // without using the message.
        permissionStateListener.onDenyPermission(permissionStateListener.getPermission());
    }

    @Override
    public void setOnBackPressListener(BackPressListener backPressListener) {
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
