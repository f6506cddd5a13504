/*
 * Runnable that starts location updates through the LocationService singleton and then initialises
 * the ConfigManager singleton, in that order.
 */
package com.peltelin.driver.sdk;

import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.sdk.app.LocationService;

/**
 * 定位和配置管理初始化任务
 */
class LocationAndConfigInitTask implements Runnable {
    final ExtendedApplicationLifecycleListener listener;

    LocationAndConfigInitTask(ExtendedApplicationLifecycleListener extendedApplicationLifecycleListener) {
        listener = extendedApplicationLifecycleListener;
    }

    @Override
    public void run() {
        LocationService.getInstance().startLocate();

        ConfigManager.getInstance().init();
    }
}
