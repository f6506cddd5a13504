/*
 * Confirm-dialog listener that closes the dialog it was registered on for either button. Only on
 * confirm does it also open the system dialer with the stored phone number.
 */
package com.peltelin.driver.util;

import android.content.Context;

import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;

final class DialPhoneListener implements ConfirmDialogListener {
    final ConfirmDialog dialog;
    final Context context;
    final String phone;

    DialPhoneListener(ConfirmDialog dialog, Context context, String phone) {
        this.dialog = dialog;
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void submit() {
        dialog.dismiss();
        PhoneCallHelper.dialPhone(context, phone);
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }
}
