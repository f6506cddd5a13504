/*
 * Runnable that sends hh_mkt_resource_fail_sw with resource_name and failure_reason (the int boxed
 * to Integer) plus every extras entry. Extras are put last, so entries with the same keys override
 * those two values. Null extras are skipped.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

final class ResourceFailTrackTask implements Runnable {

    final String resourceName;
    final int failureReason;
    final Map extras;

    ResourceFailTrackTask(String resourceName, int failureReason, Map extras) {
        this.resourceName = resourceName;
        this.failureReason = failureReason;
        this.extras = extras;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        map.put("resource_name", resourceName);
        map.put("failure_reason", failureReason);
        if (extras != null) {
            map.putAll(extras);
        }
        OmegaSDK.trackEvent(PageNameTracker.EVENT_PREFIX + "mkt_resource_fail_sw", map);
    }
}
