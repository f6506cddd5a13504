package com.peltelin.driver.util;

import java.util.Map;

/**
 * Sends the resource-click event with the page name and the resource's own entries.
 */
final class MapEventAltTrackTask extends MapEventTrackTask {

    MapEventAltTrackTask(String pageName, Map extras) {
        super(pageName, extras, "mkt_resource_ck");
    }
}
