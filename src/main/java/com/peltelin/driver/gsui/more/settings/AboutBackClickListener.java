/*
 * Click listener that holds one AboutActivity and finishes it on any click, whatever view was
 * tapped.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The title-bar back closes the about screen.
        activity.finish();
    }
}
