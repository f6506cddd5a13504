/*
 * Runnable that sends the hh_msg_item_sw tracking event. It carries the page name and statistics
 * content captured at construction, under the keys page and statistics_content.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

final class MsgItemSwitchTrackTask implements Runnable {

    final String pageName;
    final String statisticsContent;

    MsgItemSwitchTrackTask(String page, String statisticsContent) {
        this.pageName = page;
        this.statisticsContent = statisticsContent;
    }

    @Override
    public void run() {
        // A new map is built on every run, so running the same task twice sends two separate
        // events with identical contents.
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageName);
        map.put("statistics_content", statisticsContent);
        OmegaSDK.trackEvent(PageNameTracker.EVENT_PREFIX + "msg_item_sw", map);
    }
}
