/*
 * Forwards each click to the owning PrivacyView's callback by calling submit, and does nothing
 * while that callback is null.
 */
package com.peltelin.driver.ui;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {
    final PrivacyView owner;

    AgreeClickListener(PrivacyView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.callback != null) {
            this.owner.callback.submit();
        }
    }
}
