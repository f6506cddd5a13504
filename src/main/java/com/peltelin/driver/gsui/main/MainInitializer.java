/*
 * An eagerly created singleton whose init only logs the application's package name. Calling init
 * more than once just logs again.
 */
package com.peltelin.driver.gsui.main;

import android.app.Application;

import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Start-up hook of the main screen, called once by DriverApplicationDelegate.onCreate.
 */
public final class MainInitializer {

    private static final MainInitializer INSTANCE = new MainInitializer();

    public static MainInitializer getInstance() {
        return INSTANCE;
    }

    private MainInitializer() {
    }

    public void init(Application application) {
        AppLogger.getInstance().info("MainInitializer", "init " + application.getPackageName());
    }
}
