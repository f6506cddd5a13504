/*
 * General form of the fixed-event tasks: the name is captured at construction and joined to
 * EVENT_PREFIX only when the task runs.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;

/**
 * Sends the event of the given name, with the prefix and an empty map.
 */
final class NamedEventTrackTask implements Runnable {

    final String eventName;

    NamedEventTrackTask(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        OmegaSDK.trackEvent(PageNameTracker.EVENT_PREFIX + eventName, new HashMap());
    }
}
