/*
 * One public volatile int, 0 by default, read and written without locks.
 */
package com.peltelin.driver.broadorder.push.filter;

/**
 * State of the broadcast order flow; 1 after a trip was finished.
 */
public final class BroadOrderStateHolder {
    public static volatile int state;

    private BroadOrderStateHolder() {
    }
}
