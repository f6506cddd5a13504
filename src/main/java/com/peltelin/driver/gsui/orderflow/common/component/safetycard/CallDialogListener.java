/*
 * Closes a DriverSafetyGuardView's phone-number confirm dialog on either button and clears the
 * view's showing flag so another dialog can open; on confirm it also opens the dialer with the
 * number.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import android.content.Intent;
import android.net.Uri;

import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;

class CallDialogListener implements ConfirmDialogListener {

    final DriverSafetyGuardView view;
    final String phoneNumber;

    CallDialogListener(DriverSafetyGuardView view, String phoneNumber) {
        this.view = view;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void submit() {
        view.dialogShowing = false;
        view.confirmDialog.dismiss();
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phoneNumber));
        // ACTION_DIAL puts the tel: number into the dialer and leaves placing the call to the
        // user.
        view.context.startActivity(dialIntent);
    }

    @Override
    public void cancel() {
        view.dialogShowing = false;
        view.confirmDialog.dismiss();
    }
}
