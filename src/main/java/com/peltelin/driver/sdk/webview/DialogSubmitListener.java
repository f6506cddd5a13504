/*
 * Confirm-dialog buttons for WebviewActivity: submit runs onConfirmSubmit before dismissing and
 * then clears pendingDialog, while cancel only dismisses and leaves pendingDialog set.
 */
package com.peltelin.driver.sdk.webview;

import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;

class DialogSubmitListener implements ConfirmDialogListener {

    private final WebviewActivity activity;
    private final ConfirmDialog dialog;

    DialogSubmitListener(WebviewActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void submit() {
        activity.onConfirmSubmit();
        dialog.dismiss();
        activity.pendingDialog = null;
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }
}
