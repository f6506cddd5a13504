/*
 * Entrance screen with three rows: one shows AppUtil.getUuid() in a long toast, and two open a web
 * page titled "H5入口" through openH5Entrance. The page URL is the KEY_H5_ENTRANCE_URL intent extra;
 * when that extra is missing or empty, a fixed built-in address is opened instead.
 */
package com.peltelin.driver.gsui.more.settings;

import android.os.Bundle;
import android.text.TextUtils;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.webview.Config;
import com.peltelin.driver.sdk.webview.WebviewLauncher;
import com.peltelin.driver.util.ToastUtil;

public class EntranceActivity extends RawActivity {

    /**
     * AboutActivity reads the entrance URL from config under this same name.
     */
    public static final String KEY_H5_ENTRANCE_URL = "h5_entrance_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_entrance);
        initViews();
    }

    private void initViews() {
        titleBar.setTitleHasBack(getString(R.string.entrance_activity_title), new EntranceBackClickListener(this));

        findViewById(R.id.entrance_channelid_item).setOnClickListener(new ChannelIdClickListener(this));
        findViewById(R.id.entrance_h5entrance_item).setOnClickListener(new H5EntranceClickListener(this));
        findViewById(R.id.entrance_h5entrance_notitlebar).setOnClickListener(new H5NoTitleClickListener(this));
    }

    final void reportChannelId() {
        ToastUtil.showLong(AppUtil.getUuid());
    }

    void openH5Entrance(boolean hasTitle) {
        // Read on each click; TextUtils.isEmpty treats a missing extra (null) and "" alike, and
        // both choose the built-in address.
        String h5EntranceUrl = getIntent().getStringExtra(KEY_H5_ENTRANCE_URL);
        WebviewLauncher.open(this,
                TextUtils.isEmpty(h5EntranceUrl)
                        ? "http://h5test.intra.example/app/driver-recruitment-state/index.html"
                        : h5EntranceUrl,
                new Config.ConfigBuilder().setTitle("H5入口").build());
    }
}
