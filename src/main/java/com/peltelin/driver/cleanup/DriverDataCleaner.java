/*
 * clearAll passes null to AppConfig.putString, which removes the home menu key.
 * AppConfig.getHomeMenuCache then gives "" again.
 */
package com.peltelin.driver.cleanup;

import com.peltelin.driver.config.AppConfig;

/**
 * Drops the data kept for the driver who was logged in, so the next driver starts without it:
 * the saved home menu.
 */
public final class DriverDataCleaner {
    private DriverDataCleaner() {
    }

    public static void clearAll() {
        AppConfig.getInstance().putString("home_menu_cache", null);
    }
}
