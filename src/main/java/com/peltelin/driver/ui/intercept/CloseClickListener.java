/*
 * Click listener holding its dialog. A tap calls dismissWithResult, the same path the countdown
 * end takes when closeOnTimeEnd is set.
 */
package com.peltelin.driver.ui.intercept;

import android.view.View;

/**
 * The single "i_known" button of an intercept dialog without buttons: closes it like back does.
 */
class CloseClickListener implements View.OnClickListener {

    final BaseInterceptDialog dialog;

    CloseClickListener(BaseInterceptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissWithResult();
    }
}
