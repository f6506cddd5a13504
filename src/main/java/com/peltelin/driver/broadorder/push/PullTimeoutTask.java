/*
 * Clears the held temp order first and then the processor's query task, which ends the pull this
 * task guards.
 */
package com.peltelin.driver.broadorder.push;

import com.peltelin.driver.broadorder.push.state.TempOrderHolder;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * No pull or status answer came within 15 s: the pull ends and the held order is dropped.
 */
class PullTimeoutTask implements Runnable {

    final PushOrderProcessor processor;

    PullTimeoutTask(PushOrderProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        AppLogger.getInstance().info("PushReceiveOrderProImpl-pull timeout");
        // With the holder cleared, GrabResultManager finds no held order to drop for a late
        // result.
        TempOrderHolder.getInstance().clear();
        processor.clearQueryTask();
    }
}
