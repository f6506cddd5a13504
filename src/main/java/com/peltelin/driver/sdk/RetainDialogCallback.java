package com.peltelin.driver.sdk;

import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;

/**
 * 挽留用户的对话框回调
 */
class RetainDialogCallback implements ConfirmDialogListener {

    final PrivacyRetainListener owner;

    RetainDialogCallback(PrivacyRetainListener privacyRetainListener) {
        owner = privacyRetainListener;
    }

    @Override
    public void submit() {
        // privacyRetainDialog was set before this callback was created. The privacy dialog is reopened
        // only if it still exists.
        owner.activity.privacyRetainDialog.dismissIfShowing();
        if (owner.activity.privacyDialog != null) {
            owner.activity.privacyDialog.show();
        }
    }

    @Override
    public void cancel() {
        // Cancelling the retain dialog is the final decline.
        owner.activity.onPrivacyDeclined();
    }
}
