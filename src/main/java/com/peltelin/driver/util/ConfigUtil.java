/*
 * Static shortcuts that forward to the ConfigManager and AppInfoProxy singletons, so callers need
 * not fetch those instances themselves.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.sdk.app.AppInfoProxy;

/**
 * Text configs from the server and the app's server address.
 */
public final class ConfigUtil {

    private ConfigUtil() {
    }

    /** The text config of this name, "" when the server sent none. */
    public static String getString(String name) {
        // Each call asks the singleton anew; no value is cached here.
        return ConfigManager.getInstance().getString(name);
    }

    /** The app's server address from the app-info setting, ending with "/". */
    public static String getServerUrl() {
        return AppInfoProxy.getInstance().getHost();
    }
}
