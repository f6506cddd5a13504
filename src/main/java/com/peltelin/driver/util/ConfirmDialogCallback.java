/*
 * Closes a ConfirmDialog whichever button the listener reports: submit and cancel both call
 * dismiss on the dialog given to the constructor.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;

final class ConfirmDialogCallback implements ConfirmDialogListener {

    final ConfirmDialog dialog;

    ConfirmDialogCallback(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void submit() {
        dialog.dismiss();
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }
}
