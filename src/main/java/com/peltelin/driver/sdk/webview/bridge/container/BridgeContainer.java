/*
 * Lists what the page host must give the bridge code: its web views, its title UI, its activity,
 * finishing with result data, permission requests and back-key interception. It also receives the
 * page start, finish and error events that BridgeWebViewClient passes on to it.
 */
package com.peltelin.driver.sdk.webview.bridge.container;

import android.app.Activity;
import android.content.Intent;

import com.didi.onehybrid.container.d;
import com.peltelin.driver.sdk.webview.PermissionStateListener;
import com.peltelin.driver.sdk.webview.WebViewUi;

public interface BridgeContainer extends d {

    BridgeWebview getBridgeWebView();

    WebViewUi getUpdateUI();

    void finish(Intent resultData);

    void setFinishAction(int finishAction);

    @Override
    Activity getActivity();

    /**
     * 请求权限
     *
     * @param requestCode 请求码
     */
    void requestPermission(int requestCode, PermissionStateListener permissionStateListener, String message);

    /**
     * 设置返回按钮事件拦截监听
     *
     * @param backPressListener 返回按钮监听器
     */
    void setOnBackPressListener(BackPressListener backPressListener);

    void onPageStart(String url);

    void onPageFinished(String url);

    /**
     * BridgeWebViewClient calls this after it has already switched the view to its local error
     * page.
     */
    void onReceiveError(String url, int errorCode, String description);

    /**
     * 返回按钮监听器
     */
    interface BackPressListener {
        void onBackPressed();
    }
}
