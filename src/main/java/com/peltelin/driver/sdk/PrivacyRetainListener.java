/*
 * Listener for the privacy dialog: accepting hands off to the launcher's onPrivacyAccepted, while
 * cancelling dismisses the privacy dialog and opens a retain dialog whose RetainDialogCallback can
 * reopen it or decline.
 */
package com.peltelin.driver.sdk;

import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;
import com.peltelin.driver.ui.PrivacyRetainDialog;

/**
 * 隐私政策对话框的监听器
 */
class PrivacyRetainListener implements ConfirmDialogListener {
    final LauncherActivity activity;

    PrivacyRetainListener(LauncherActivity launcherActivity) {
        activity = launcherActivity;
    }

    @Override
    public void submit() {
        activity.onPrivacyAccepted();
    }

    @Override
    public void cancel() {
        activity.privacyDialog.dismissIfShowing();
        // A new retain dialog is built on each cancel and stored on the activity before its
        // callback is set, because RetainDialogCallback reaches it through the activity.
        activity.privacyRetainDialog = new PrivacyRetainDialog(activity);
        activity.privacyRetainDialog.setCallback(new RetainDialogCallback(this));
        activity.privacyRetainDialog.show();
    }
}
