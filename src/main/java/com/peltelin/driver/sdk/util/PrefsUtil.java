/*
 * Reads and writes boolean flags in the "permissionReject" module of LocalStorage, fetching the
 * module again on every call. It also keeps one recreated flag that lives only in memory.
 */
package com.peltelin.driver.sdk.util;

import com.peltelin.driver.sdk.storage.LocalStorage;

/**
 * Flags of the main screen. The permission-rejected flags live in the "permissionReject" storage
 * module, which the web bridge reads too.
 */
public final class PrefsUtil {

    private static final String MODULE_NAME = "permissionReject";

    private static final PrefsUtil INSTANCE = new PrefsUtil();

    /**
     * Not persisted: it starts false in every new process. It is volatile so that a write on one
     * thread is seen by reads on others.
     */
    private volatile boolean recreated;

    private PrefsUtil() {
    }

    public static PrefsUtil getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return LocalStorage.obtain(MODULE_NAME).getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        LocalStorage.obtain(MODULE_NAME).putBoolean(key, value);
    }

    public boolean isRecreated() {
        return recreated;
    }

    public void setRecreated(boolean recreated) {
        this.recreated = recreated;
    }
}
