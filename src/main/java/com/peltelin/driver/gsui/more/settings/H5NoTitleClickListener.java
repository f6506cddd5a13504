/*
 * Click handler for the no-title-bar H5 row that opens the same entrance page through
 * openH5Entrance, passing false.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

class H5NoTitleClickListener implements View.OnClickListener {
    final EntranceActivity activity;

    H5NoTitleClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openH5Entrance(false);
    }
}
