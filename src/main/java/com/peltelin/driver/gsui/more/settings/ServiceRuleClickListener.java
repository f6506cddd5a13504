/*
 * Click handler for AboutActivity's service-rules row that opens the configured URL in a web view
 * titled with the settings_about_serve_rule string. AboutActivity attaches it only when that URL
 * is non-empty.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.webview.Config;
import com.peltelin.driver.sdk.webview.WebviewLauncher;

class ServiceRuleClickListener implements View.OnClickListener {
    final AboutActivity activity;
    final String url;

    ServiceRuleClickListener(AboutActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        final Config config = new Config.ConfigBuilder()
                .setTitle(activity.getString(R.string.settings_about_serve_rule))
                .build();
        WebviewLauncher.open(activity, url, config);
    }
}
