/*
 * Click listener that holds one EntranceActivity and finishes it on any click; the tapped view is
 * not read.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

class EntranceBackClickListener implements View.OnClickListener {
    final EntranceActivity activity;

    EntranceBackClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The title-bar back closes the entrance screen.
        activity.finish();
    }
}
