/*
 * Runnable that writes the app's environment info to the log; PushOrderProcessor.displayOrder
 * submits it to the background executor. Any exception is caught and logged with its message
 * instead of being thrown from run.
 */
package com.peltelin.driver.broadorder.push;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.AppUtil;

class DumpEnvironmentRunnable implements Runnable {

    final PushOrderProcessor processor;

    DumpEnvironmentRunnable(PushOrderProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        try {
            AppLogger.getInstance().info("PushReceiveOrderProImpl-write current Environment message: " +
                    AppUtil.getEnvironmentInfo(DriverApplication.getInstance()));
        } catch (Exception e) {
            AppLogger.getInstance().info("write memory message fail: " + e.getMessage());
        }
    }
}
