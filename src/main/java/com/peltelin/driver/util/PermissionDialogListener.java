/*
 * Shared button listener for the location dialog. Both buttons dismiss and clear
 * LocationPermissionUtils.locationDialog, and confirm also runs the stored dialogCallback. It
 * requires locationDialog to be set when a button fires.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;

final class PermissionDialogListener implements ConfirmDialogListener {
    @Override
    public void submit() {
        LocationPermissionUtils.locationDialog.dismiss();
        if (LocationPermissionUtils.dialogCallback != null) {
            LocationPermissionUtils.dialogCallback.onConfirm();
        }
        LocationPermissionUtils.locationDialog = null;
    }

    @Override
    public void cancel() {
        LocationPermissionUtils.locationDialog.dismiss();
        LocationPermissionUtils.locationDialog = null;
    }
}
