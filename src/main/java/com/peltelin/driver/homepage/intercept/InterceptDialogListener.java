/*
 * Handles the buttons of the intercept dialog that OnlineStatusManager's intercept handler builds.
 * Submit maps to the highlighted button and calls onRefuse; cancel maps to the other button and
 * calls onAccess, each with three null arguments. Both paths end by dismissing the dialog, whether
 * or not their button exists.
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
 * 拦截弹窗按钮监听：确定对应 is_highlight=true 的按钮，取消对应其余按钮。
 * 点击后上报按钮埋点、回调 action，并在按钮带链接时打开网页，最后关闭弹窗。
 */
class InterceptDialogListener implements ConfirmDialogListener {

    final OnlineStatusManager.InterceptHandler owner;
    final NInterceptPageInfo.InterceptPageButton confirmButton;
    /**
     * May be null. On the flow shown in OnlineStatusManager the handler always passes a null
     * callback, so neither onRefuse nor onAccess is reached there.
     */
    final InterceptPageNavigator.InterceptCallback action;
    final BaseRawActivity activity;
    final ConfirmDialog dialog;
    final NInterceptPageInfo.InterceptPageButton cancelButton;

    InterceptDialogListener(
            OnlineStatusManager.InterceptHandler owner,
            NInterceptPageInfo.InterceptPageButton confirmButton,
            InterceptPageNavigator.InterceptCallback action,
            BaseRawActivity activity,
            ConfirmDialog confirmDialog,
            NInterceptPageInfo.InterceptPageButton cancelButton
    ) {
        this.owner = owner;
        this.confirmButton = confirmButton;
        this.action = action;
        this.activity = activity;
        this.dialog = confirmDialog;
        this.cancelButton = cancelButton;
    }

    @Override
    public void submit() {
        // With no highlighted button, only the dismiss runs: nothing is reported, called back or
        // opened.
        if (confirmButton != null) {
            if (confirmButton.clickEvent != null) {
                EventTracker.trackEvent(confirmButton.clickEvent.id, confirmButton.clickEvent.params);
            }
            if (action != null) {
                // Confirm maps to onRefuse, not onAccess. All three arguments are null, so
                // implementations must not rely on them.
                action.onRefuse(null, null, null);
            }
            if (!StringUtils.isEmpty(confirmButton.url)) {
                // The page opens before the dialog is dismissed, using the activity captured when
                // the dialog was built.
                WebviewLauncher.open(activity, confirmButton.url);
            }
        }
        // dialog is the same ConfirmDialog that showed these buttons and must not be null, because
        // it is dismissed on every path.
        dialog.dismiss();
    }

    @Override
    public void cancel() {
        if (cancelButton != null) {
            if (cancelButton.clickEvent != null) {
                EventTracker.trackEvent(cancelButton.clickEvent.id, cancelButton.clickEvent.params);
            }
            if (action != null) {
                // Cancel maps to onAccess, mirroring submit, again with all arguments null.
                action.onAccess(null, null, null);
            }
            if (!StringUtils.isEmpty(cancelButton.url)) {
                WebviewLauncher.open(activity, cancelButton.url);
            }
        }
        // Runs even when cancelButton is null, so the dialog always closes.
        dialog.dismiss();
    }
}
