/*
 * Click listener that starts EntranceActivity from the held AboutActivity and passes along the URL
 * it was built with.
 */
package com.peltelin.driver.gsui.more.settings;

import android.content.Intent;
import android.view.View;

/**
 * The logo on the about screen opens the debug entrance with the configured H5 entrance URL.
 */
class LogoClickListener implements View.OnClickListener {
    final AboutActivity activity;
    final String h5EntranceUrl;

    LogoClickListener(AboutActivity activity, String h5EntranceUrl) {
        this.activity = activity;
        this.h5EntranceUrl = h5EntranceUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EntranceActivity.class);
        // The extra is stored under EntranceActivity's own key, so both classes read and write the
        // same name; a null URL is stored as null.
        intent.putExtra(EntranceActivity.KEY_H5_ENTRANCE_URL, h5EntranceUrl);
        activity.startActivity(intent);
    }
}
