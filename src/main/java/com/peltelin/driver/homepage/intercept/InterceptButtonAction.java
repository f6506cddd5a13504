/*
 * Handles the confirm and cancel presses of a ConfirmDialog shown for an intercept page button. On
 * confirm it records the button's click event, notifies the access callback, opens the button's
 * URL in a web view when one is set, and finally dismisses the dialog. Cancel does nothing.
 */
package com.peltelin.driver.homepage.intercept;

import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.app.InterceptPageNavigator;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.webview.WebviewLauncher;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;
import com.peltelin.driver.util.EventTracker;

/**
 * 拦截层按钮点击动作
 */
class InterceptButtonAction implements ConfirmDialogListener {
    final OnlineStatusManager.InterceptHandler pageHost;
    final NInterceptPageInfo.InterceptPageButton button;

    final InterceptPageNavigator.InterceptCallback accessCallback;
    final BaseRawActivity activity;
    final ConfirmDialog dialog;
    /**
     * pageHost, button and accessCallback may be null, and submit checks button and accessCallback
     * before using them; dialog must be non-null because submit dismisses it on every path.
     */
    InterceptButtonAction(OnlineStatusManager.InterceptHandler pageHost, NInterceptPageInfo.InterceptPageButton button, InterceptPageNavigator.InterceptCallback accessCallback, BaseRawActivity activity, ConfirmDialog dialog) {
        this.pageHost = pageHost;
        this.button = button;
        this.accessCallback = accessCallback;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void submit() {
        // With a null button nothing is tracked or opened and the access callback is skipped, but
        // the dialog is still dismissed below.
        if (this.button != null) {
            if (this.button.clickEvent != null) {
                EventTracker.trackEvent(this.button.clickEvent.id, this.button.clickEvent.params);
            }
            if (this.accessCallback != null) {
                this.accessCallback.onAccess(null, null, null);
            }
            if (!StringUtils.isEmpty(this.button.url)) {
                WebviewLauncher.open(this.activity, this.button.url);
            }
        }
        this.dialog.dismiss();
    }

    @Override
    public void cancel() {
    }
}
