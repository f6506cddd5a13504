/*
 * Click handler that opens the message screen through DriverMsgActivity.start, with the held
 * MainActivity as context. The clicked view is never read.
 */
package com.peltelin.driver.gsui.main;

import android.view.View;

import com.peltelin.driver.gsui.DriverMsgActivity;

/**
 * The title's right button (hidden on the home) opens the message list.
 */
class TitleRightClickListener implements View.OnClickListener {

    final MainActivity activity;

    TitleRightClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DriverMsgActivity.start(activity);
    }
}
