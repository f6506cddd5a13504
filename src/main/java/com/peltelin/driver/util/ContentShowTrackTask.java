/*
 * Runnable that, when run, builds a new one-entry map under "content" and sends the event named by
 * EVENT_PREFIX plus "home_content_sw". A null content goes into the HashMap as is.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the content-show event with the shown text.
 */
final class ContentShowTrackTask implements Runnable {

    final String content;

    ContentShowTrackTask(String content) {
        this.content = content;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        OmegaSDK.trackEvent(PageNameTracker.EVENT_PREFIX + "home_content_sw", map);
    }
}
