/*
 * Click handler for the H5 entrance row that opens the entrance page through
 * EntranceActivity.openH5Entrance, passing true.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

class H5EntranceClickListener implements View.OnClickListener {
    final EntranceActivity activity;

    H5EntranceClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openH5Entrance(true);
    }
}
