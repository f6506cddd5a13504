/*
 * Confirm-button handler for the mock-location dialog. It tries to open developer settings and
 * then dismisses the activity's current mockLocationDialog; cancel does nothing.
 */
package com.peltelin.driver.gsui.base;

import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;
import com.peltelin.driver.util.CryptoUtil;

class MockLocationDialogListener implements ConfirmDialogListener {
    final RawActivity activity;

    MockLocationDialogListener(RawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void submit() {
        try {
            CryptoUtil.openDeveloperSettings(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when opening settings threw, so the dialog always closes after submit.
        activity.mockLocationDialog.dismiss();
    }

    @Override
    public void cancel() {

    }
}
