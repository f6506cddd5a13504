/*
 * Logout confirm-dialog handler working on SettingsActivity.logoutDialog: submit and cancel both
 * dismiss the dialog and set the field to null, and only submit then logs out. Once the field is
 * null, a further callback does nothing.
 */
package com.peltelin.driver.gsui.more.settings;

import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;

class LogoutDialogListener implements ConfirmDialogListener {
    final SettingsActivity activity;

    LogoutDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void submit() {
        if (activity.logoutDialog != null) {
            activity.logoutDialog.dismiss();
            activity.logoutDialog = null;
            activity.logout();
        }
    }

    @Override
    public void cancel() {
        if (activity.logoutDialog != null) {
            activity.logoutDialog.dismiss();
            activity.logoutDialog = null;
        }
    }
}
