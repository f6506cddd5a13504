/*
 * Two small app-wide values. getAppId asks AppInfoProxy and falls back to the package name.
 * setDriverRegistered writes a flag with apply to a private preferences file, opened through the
 * app context on each call.
 */
package com.peltelin.driver.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppInfoProxy;

/**
 * Small app-wide values in the app's preferences file.
 */
public final class Preferences {

    private static final String PREFS_NAME = "driver_preferences";
    private static final String KEY_DRIVER_REGISTERED = "driver_registered";

    private static final class Holder {
        static final Preferences INSTANCE = new Preferences();
    }

    public static Preferences getInstance() {
        return Holder.INSTANCE;
    }

    private Preferences() {
    }

    private static SharedPreferences prefs() {
        return DriverApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The app id the app-info provider gives, else the package name. */
    public String getAppId() {
        String appId = AppInfoProxy.getInstance().getAppId();
        // Only null falls back; any id the provider gives that is not null is returned unchanged.
        return appId != null ? appId : DriverApplication.getInstance().getPackageName();
    }

    public void setDriverRegistered(boolean registered) {
        prefs().edit().putBoolean(KEY_DRIVER_REGISTERED, registered).apply();
    }
}
