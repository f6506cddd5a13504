/*
 * Answers the app identity questions by reading the DriverApplication singleton on every call, so
 * nothing is cached. The build type is "debug" or "release", decided by isDebuggable. getAppId
 * returns the package name, the same value as getPackageName.
 */
package com.peltelin.driver.sdk;

import android.text.TextUtils;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.app.AppInfoProvider;

/**
 * The app's own AppInfoProvider. The API host is the system property driver.api.host when set
 * (tests and the start runner point it at the backend replacement), else R.string.driver_api_host.
 */
@com.didichuxing.foundation.b.a.a_2(a = AppInfoProvider.class)
public class DriverAppInfoProvider implements AppInfoProvider {
    public static final String HOST_PROPERTY = "driver.api.host";

    @Override
    public String getAppName() {
        return DriverApplication.getInstance().getString(R.string.app_name);
    }

    @Override
    public int getVersionCode() {
        return DriverApplication.getInstance().getVersionCode();
    }

    @Override
    public String getVersionName() {
        return DriverApplication.getInstance().getVersionName();
    }

    @Override
    public String getChannel() {
        return DriverApplication.getInstance().getChannelId();
    }

    @Override
    public String getPackageName() {
        return DriverApplication.getInstance().getPackageName();
    }

    @Override
    public String getBuildType() {
        return DriverApplication.getInstance().isDebuggable() ? "debug" : "release";
    }

    @Override
    public String getAppId() {
        return DriverApplication.getInstance().getPackageName();
    }

    @Override
    public String getHost() {
        String host = System.getProperty(HOST_PROPERTY);
        // A property set to an empty string falls back to the resource too. A non-empty value is
        // returned unchanged, with no check and no trailing "/" added.
        if (TextUtils.isEmpty(host)) {
            host = DriverApplication.getInstance().getString(R.string.driver_api_host);
        }
        return host;
    }
}
