/*
 * A discard filter keyed on one static flag: while pullFinished is false, every pushed order is
 * refused.
 */
package com.peltelin.driver.broadorder.push.filter;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.push.contract.OrderFilter;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Discards a pushed order while the pull or status query of an earlier one is still running.
 */
public class PullStateFilter implements OrderFilter<BroadOrder> {

    /**
     * Starts true so the first order passes. Whatever sets it to false must set it back, or every
     * later order is discarded.
     */
    public static volatile boolean pullFinished = true;

    @Override
    public FilterRequest createRequest() {
        return null;
    }

    @Override
    public boolean accept(BroadOrder param) {
        if (!pullFinished) {
            AppLogger.getInstance().info("PullStateFilter Order discard while a pull is running.");
            return true;
        }
        return false;
    }
}
