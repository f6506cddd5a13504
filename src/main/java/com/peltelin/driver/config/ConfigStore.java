/*
 * Typed access to a private preferences file of driver values stored at login. put and putString
 * write with apply, the getters read with a default the caller gives, and clear empties the whole
 * file at once. AppConfig.getName and getCarLevel read from this file, so both give "" after
 * clear.
 */
package com.peltelin.driver.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Driver values stored at login (role, name, city, company, licence, car level, ...), kept in
 * their own preferences file and cleared when the driver changes or logs out.
 */
public final class ConfigStore {

    private static final String PREFS_NAME = "driver_config_store";

    /** The login stores the car level under this key. */
    private static final String KEY_CAR_LEVEL = "car_type";

    private static final class Holder {
        static final ConfigStore INSTANCE = new ConfigStore();
    }

    public static ConfigStore getInstance() {
        return Holder.INSTANCE;
    }

    private ConfigStore() {
    }

    private static SharedPreferences prefs() {
        return DriverApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key back with a getter of another type makes the preferences throw
     * ClassCastException, so each key must keep one type.
     */
    public void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        // A null value removes the key, since the preferences editor treats null that way.
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public String getCarLevel() {
        return prefs().getString(KEY_CAR_LEVEL, "");
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
