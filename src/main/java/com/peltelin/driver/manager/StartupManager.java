/*
 * An eagerly created singleton whose start only writes an "app start" line to the log under the
 * StartupManager tag.
 */
package com.peltelin.driver.manager;

import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Start-up hook of the app, called once by DriverApplicationDelegate.onCreate.
 */
public final class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    private StartupManager() {
    }

    public void start() {
        AppLogger.getInstance().info("StartupManager", "app start");
    }
}
