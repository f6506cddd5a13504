package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the resource-fail event with the resource name, the reason code and any extras.
 */
final class ResourceFailTrackTask implements Runnable {

    final String resourceName;
    final int failureReason;
    final Map extras;

    ResourceFailTrackTask(String str, int i, Map map) {
        this.resourceName = str;
        this.failureReason = i;
        this.extras = map;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        map.put("resource_name", resourceName);
        // The int reason is boxed to an Integer. Extras added after it can override either fixed
        // key.
        map.put("failure_reason", failureReason);
        Map map2 = extras;
        if (map2 != null) {
            map.putAll(map2);
        }
        OmegaSDK.trackEvent(PageNameTracker.EVENT_PREFIX + "mkt_resource_fail_sw", map);
    }
}
