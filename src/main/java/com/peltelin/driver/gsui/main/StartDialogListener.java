/*
 * Confirm-dialog listener for StartActivity whose two buttons behave the same: either choice exits
 * the application and then dismisses the dialog.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;

class StartDialogListener implements ConfirmDialogListener {

   final StartActivity activity;
   final ConfirmDialog dialog;

   StartDialogListener(StartActivity activity, ConfirmDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

    @Override
    public void submit() {
        RawActivity.exitApplication();
        dialog.dismiss();
    }

    @Override
    public void cancel() {
        // Cancel mirrors submit, so no choice in this dialog lets the user stay in the app.
        RawActivity.exitApplication();
        dialog.dismiss();
    }
}
