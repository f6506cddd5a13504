/*
 * Handles a click on a PrivacyRetainDialog button by calling submit on the dialog's callback,
 * doing nothing if none is set.
 */
package com.peltelin.driver.ui;

import android.view.View;

// CHECKSTYLE.OFF: all
class LookAgainClickListener implements View.OnClickListener {

    final PrivacyRetainDialog dialog;

    LookAgainClickListener(PrivacyRetainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.submit();
        }
    }
}
// CHECKSTYLE.ON: all
