/*
 * Click handler for the channel-id row; it calls reportChannelId, which shows AppUtil.getUuid() in
 * a long toast.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

class ChannelIdClickListener implements View.OnClickListener {
    final EntranceActivity activity;

    ChannelIdClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportChannelId();
    }
}
