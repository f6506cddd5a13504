/*
 * Reads and writes the logged-in driver's values in one private preferences file, opened through
 * the app context from DriverApplication. Every getter reads straight from the file and gives ""
 * or 0 when a key is absent. Every string setter goes through putString, where null deletes the
 * key. Writes use apply: they reach disk in the background, but later reads in this process
 * already see them. A few values come from elsewhere: the name from ConfigStore, the privacy flag
 * from PrivacyPermissionManager and the app key from the package name.
 */
package com.peltelin.driver.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * The logged-in driver's account values (driver id, phone, token, login time) and a few app
 * values, kept in the app's preferences file.
 */
public final class AppConfig {

    private static final String PREFS_NAME = "driver_app_config";

    private static final String KEY_DRIVER_ID = "driver_id";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN_TIME = "login_time";
    private static final String KEY_HOME_MENU_CACHE = "home_menu_cache";
    private static final String KEY_DRIVER_NAME = "driver_name";

    private static final class Holder {
        static final AppConfig INSTANCE = new AppConfig();
    }

    public static AppConfig getInstance() {
        return Holder.INSTANCE;
    }

    private AppConfig() {
    }

    /**
     * Looked up on each call rather than kept, so the class holds no state of its own.
     * DriverApplication must already exist before any getter or setter runs.
     */
    private static SharedPreferences prefs() {
        return DriverApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getDriverId() {
        return prefs().getString(KEY_DRIVER_ID, "");
    }

    public void setDriverId(String driverId) {
        putString(KEY_DRIVER_ID, driverId);
    }

    /** The account id is the driver id. */
    public String getUid() {
        return getDriverId();
    }

    public String getPhone() {
        return prefs().getString(KEY_PHONE, "");
    }

    public void setPhone(String phone) {
        putString(KEY_PHONE, phone);
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    /** The name the login stored for the driver. */
    public String getName() {
        // Read from ConfigStore's file, not this one. ConfigStore.clear therefore wipes the name
        // while the driver id and token here stay.
        return ConfigStore.getInstance().getString(KEY_DRIVER_NAME, "");
    }

    /** Logging in records the time (ms); logging out clears it to 0. */
    public void setLoggedIn(boolean loggedIn) {
        if (loggedIn) {
            prefs().edit().putLong(KEY_LOGIN_TIME, System.currentTimeMillis()).apply();
        } else {
            prefs().edit().remove(KEY_LOGIN_TIME).apply();
        }
    }

    public long getLoginTime() {
        return prefs().getLong(KEY_LOGIN_TIME, 0L);
    }

    /** The user agreed to the privacy terms. */
    public boolean isPrivacyEnabled() {
        return PrivacyPermissionManager.getInstance().isPrivacyHandled();
    }

    public String getAppKey() {
        return DriverApplication.getInstance().getPackageName();
    }

    /** The home menu JSON saved last time, or "" when none is saved. */
    public String getHomeMenuCache() {
        return prefs().getString(KEY_HOME_MENU_CACHE, "");
    }

    public void setHomeMenuCache(String json) {
        putString(KEY_HOME_MENU_CACHE, json);
    }

    /** A null value removes the key. */
    public void putString(String key, String value) {
        // Example: putString("home_menu_cache", null) deletes the key, so getHomeMenuCache then
        // returns "" rather than null.
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }
}
