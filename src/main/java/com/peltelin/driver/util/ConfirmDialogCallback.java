package com.peltelin.driver.util;

import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;

/**
 * Both submit and cancel only dismiss the wrapped dialog and do nothing else.
 */
final class ConfirmDialogCallback implements ConfirmDialogListener {

    final ConfirmDialog callback;

    ConfirmDialogCallback(ConfirmDialog callback) {
        this.callback = callback;
    }

    @Override
    public void submit() {
        callback.dismiss();
    }

    @Override
    public void cancel() {
        callback.dismiss();
    }
}
