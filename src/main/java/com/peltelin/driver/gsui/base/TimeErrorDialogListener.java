/*
 * Button handler for the device-time dialog: confirming opens date settings and closes the dialog,
 * and cancelling closes it and exits the whole application.
 */
package com.peltelin.driver.gsui.base;

import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;

class TimeErrorDialogListener implements ConfirmDialogListener {
    final RawActivity activity;

    TimeErrorDialogListener(RawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void submit() {
        activity.openDateSettings();
        activity.timeErrorDialog.dismiss();

    }

    @Override
    public void cancel() {
        activity.timeErrorDialog.dismiss();
        RawActivity.exitApplication();
    }
}
