/*
 * Builds a parameter map from a page name and optional extra entries, then sends it under a
 * prefixed event name when run. The event name is fixed at construction, and subclasses choose
 * theirs through the three-argument constructor.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the resource-show event with the page name and the resource's own entries.
 */
class ResourceShowTrackTask implements Runnable {

    final String pageName;
    final Map extras;
    final String event;

    ResourceShowTrackTask(String pageName, Map extras) {
        this(pageName, extras, "mkt_resource_sw");
    }

    ResourceShowTrackTask(String pageName, Map extras, String event) {
        this.pageName = pageName;
        this.extras = extras;
        this.event = event;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageName);
        if (extras != null) {
            // Extras are merged after "page", so an extras entry with the key "page" replaces the
            // page name.
            map.putAll(extras);
        }
        OmegaSDK.trackEvent(PageNameTracker.EVENT_PREFIX + event, map);
    }
}
