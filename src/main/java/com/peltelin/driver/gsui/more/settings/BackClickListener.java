/*
 * Back click handler for the settings title bar; finishing the activity closes the settings
 * screen.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    BackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
