package com.peltelin.driver.gsui.more.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ConfigUtil;

public class AboutActivity extends RawActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityOptions = new BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder().setTitleBarVisible(true).setImmersive(true).setBackEnabled(false).build();

        setContentView(R.layout.about_layout);
        titleBar.setTitleHasBack(getString(R.string.settings_about_title), new AboutBackClickListener(this));

        TextView versionText = findViewById(R.id.version_txt);
        versionText.setText(getResources().getString(R.string.settings_about_version, DriverApplication.getInstance().getVersionName()));

        View serviceLayout = findViewById(R.id.service_item_layout);
        // The service-rules row is shown only when the config holds a non-empty URL. Otherwise it
        // is hidden and gets no click handler.
        final String url = ConfigUtil.getString("serv_standard_url");
        if (StringUtils.isEmpty(url)) {
            serviceLayout.setVisibility(View.GONE);
        } else {
            serviceLayout.setVisibility(View.VISIBLE);
            serviceLayout.setOnClickListener(new ServiceRuleClickListener(this, url));
        }


        ((TextView) findViewById(R.id.about_map_qualification_tv)).setText(getMapQualificationText());

        //如果没开启选项，不显示logo位置的入口
        setupLogoEntrance();
    }

    /**
     * Joins the qualification text and the data text with a newline, each defaulting to "".
     * Example: key present but both values missing gives "\n"; key absent gives "".
     */
    private String getMapQualificationText() {
        if (ConfigManager.getInstance().contains("Map_basemap_GS_Qualification")) {
            return ConfigManager.getInstance().getParam("Map_basemap_GS_Qualification",
                    "GS_Qualification_Text_simple", "") + "\n"
                    + ConfigManager.getInstance().getParam("Map_basemap_GS_Qualification",
                    "Data_Text_simple", "");
        } else {
            return "";
        }

    }

    private void setupLogoEntrance() {
        // The logo is clickable in a debuggable build or when the entrance config exists.
        // The URL defaults to "" when the value is missing. Otherwise the logo has no listener.
        if (AppContextHolder.isDebuggable()
                || ConfigManager.getInstance().contains("driver_entrance_activity")) {
            String h5EntranceUrl = ConfigManager.getInstance().getParam("driver_entrance_activity",
                    EntranceActivity.KEY_H5_ENTRANCE_URL, "");
            findViewById(R.id.logo_img).setOnClickListener(new LogoClickListener(this, h5EntranceUrl));
        }
    }
}
