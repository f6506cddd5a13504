/*
 * Forwards each click to the owning PrivacyView's listener as onPrivacyClick, and does nothing
 * while that listener is null.
 */
package com.peltelin.driver.ui;

import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final PrivacyView owner;

    LinkClickListener(PrivacyView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.listener != null) {
            this.owner.listener.onPrivacyClick();
        }
    }
}
