/*
 * Supplies the SDK with app identity data. The name and theme colour come from resources, version
 * and package from PackageInfoCollector, channel from MarketChannelHelper and device id from
 * DeviceUtil, and the rest are fixed identifier strings and numbers. The name and theme colour are
 * cached in fields after the first read; every other value is fetched or returned fresh on each
 * call.
 */
package com.peltelin.driver.provider;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.ContextProviderAccessor;
import com.didi.sdk.foundation.tools.DisplayUtils;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.security.safecollector.PackageInfoCollector;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.DeviceUtil;
import com.peltelin.driver.sdk.util.MarketChannelHelper;

@ServiceProvider(value = AppInfoProvider.class)
public class AppInfoProviderImpl implements AppInfoProvider {

    private String appName = null;

    private int themeColor = 0;

    @NonNull
    @Override
    public String getAppName() {
        // Null marks "not loaded yet"; the string resource is read once and reused afterwards.
        if (appName == null) {
            appName = DisplayUtils.getString(R.string.app_name);
        }

        return appName;
    }

    @Override
    public boolean isDebug() {
        return DriverApplication.getInstance().isDebuggable();
    }

    @NonNull
    @Override
    public String getVersionName() {
        return PackageInfoCollector.getVersionName();
    }

    @Override
    public String getPackageName() {
        return PackageInfoCollector.getPackageName();
    }

    @Override
    public String getVersionCode() {
        // String.valueOf turns the collector's value into text, so a version code of 57 is
        // returned as "57".
        return String.valueOf(PackageInfoCollector.getVersionCode());

    }

    @Override
    public String getChannelId() {
        return MarketChannelHelper.getChannelID();
    }

    @Override
    public String getSubChannelId() {
        // Always empty: no sub-channel is reported.
        return "";
    }

    @NonNull
    @Override
    public String getThemeColorHex() {
        // A fixed literal, separate from getThemeColor, which reads R.color.main_color; changing
        // one does not change the other.
        return "#7F00FF";
    }

    @Override
    public int getThemeColor() {
        // Zero doubles as the "not loaded" marker, so a resource colour whose value is 0 (fully
        // transparent black) would be read again on every call instead of being cached.
        if (themeColor == 0) {
            themeColor = ContextProviderAccessor.getProvider().getContext().getResources().getColor(R.color.main_color);
        }

        return themeColor;
    }

    @Override
    public String getOmegaId() {
        return OmegaSDK.getOmegaId();
    }

    @Override
    public String getOriginId() {
        // This and the identifier methods below return fixed literals with no lookup.
        return "15";
    }

    @Override
    public String getRoleId() {
        return "31";
    }

    @Override
    public String getPlatformType() {
        return "2";
    }

    @Override
    public String getTerminalId() {
        return "130001";
    }

    @Override
    public String getProductId() {
        return "430";
    }

    @Override
    public String getBusinessId() {
        return "4800";
    }

    @Override
    public int getPublishVersion() {
        return 102;
    }

    @Override
    public String getAppIdentity() {
        return "example.driver";
    }

    @Override
    public String getDeviceId() {
        return DeviceUtil.getDeviceId(ContextProviderAccessor.getProvider().getContext());
    }

    @DrawableRes
    @Override
    public int getAppIconRes() {
        return R.drawable.ic_launcher;
    }
}
