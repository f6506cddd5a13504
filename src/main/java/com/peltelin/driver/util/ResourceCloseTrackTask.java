/*
 * Runnable that sends hh_mkt_resource_close with the page under the key page plus every entry of
 * the extras map. Extras are merged after page, so an extras entry keyed page replaces the page
 * name. Null extras send only the page.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

final class ResourceCloseTrackTask implements Runnable {

    final String pageName;
    final Map extras;

    ResourceCloseTrackTask(String pageName, Map extras) {
        this.pageName = pageName;
        this.extras = extras;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageName);
        if (extras != null) {
            map.putAll(extras);
        }
        OmegaSDK.trackEvent(PageNameTracker.EVENT_PREFIX + "mkt_resource_close", map);
    }
}
