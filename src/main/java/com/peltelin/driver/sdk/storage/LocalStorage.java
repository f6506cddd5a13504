/*
 * Caches one wrapper per module name, so repeated obtain calls share the same instance and the
 * same private SharedPreferences file. Only int and boolean values are supported.
 */
package com.peltelin.driver.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value storage split into modules; each module is its own private preferences file.
 */
public final class LocalStorage {

    private static final Map<String, LocalStorage> STORAGES = new HashMap<>();

    private final SharedPreferences preferences;

    private LocalStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Synchronized because the static HashMap is not thread-safe; the first call for a module
     * creates its wrapper and caches it.
     */
    public static synchronized LocalStorage obtain(String module) {
        LocalStorage storage = STORAGES.get(module);
        if (storage == null) {
            storage = new LocalStorage(DriverApplication.getInstance()
                    .getSharedPreferences(module, Context.MODE_PRIVATE));
            STORAGES.put(module, storage);
        }
        return storage;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * apply commits the change in memory at once and writes it to disk in the background, so a
     * following get already sees the new value.
     */
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
