/*
 * A process-wide pair of counters. onOrderComing counts each pushed order and reportStriveSuccess
 * counts each grabbed one, and each logs its new total right away. Both methods lock the instance,
 * so every count is exact. The counts live only in memory, start at zero and are never reset here.
 */
package com.peltelin.driver.broadorder.util;

import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Counts pushed orders and grabbed ones, and logs the counts.
 */
public final class BroadOrderReporter {

    private static final BroadOrderReporter INSTANCE = new BroadOrderReporter();

    private int comingCount;

    private int striveSuccessCount;

    public static BroadOrderReporter getInstance() {
        return INSTANCE;
    }

    private BroadOrderReporter() {
    }

    public synchronized void onOrderComing() {
        comingCount++;
        AppLogger.getInstance().info("BroadOrderReporter orders coming: " + comingCount);
    }

    public synchronized void reportStriveSuccess() {
        striveSuccessCount++;
        AppLogger.getInstance().info("BroadOrderReporter orders grabbed: " + striveSuccessCount);
    }
}
