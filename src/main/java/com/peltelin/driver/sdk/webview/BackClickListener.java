/*
 * Handles a back click: the activity's interceptBackPress goes first, and onBackPressed runs only
 * when it returns false.
 */
package com.peltelin.driver.sdk.webview;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final WebviewActivity activity;

    BackClickListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.interceptBackPress()) {
            return;
        }
        activity.onBackPressed();
    }
}
