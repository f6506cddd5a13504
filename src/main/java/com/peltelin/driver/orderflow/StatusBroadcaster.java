/*
 * A start-up step that writes one info log line, tagged StatusBroadcaster, naming the
 * application's package. The private constructor leaves init as the only entry point.
 */
package com.peltelin.driver.orderflow;

import android.app.Application;

import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Start-up hook of the order status broadcasts, called once by DriverApplicationDelegate.onCreate.
 */
public final class StatusBroadcaster {

    private StatusBroadcaster() {
    }

    public static void init(Application application) {
        AppLogger.getInstance().info("StatusBroadcaster", "init " + application.getPackageName());
    }
}
