/*
 * Reuses ResourceShowTrackTask's run logic and changes only the event name given to its
 * three-argument constructor.
 */
package com.peltelin.driver.util;

import java.util.Map;

/**
 * Sends the resource-click event with the page name and the resource's own entries.
 */
final class ResourceClickTrackTask extends ResourceShowTrackTask {

    ResourceClickTrackTask(String pageName, Map extras) {
        super(pageName, extras, "mkt_resource_ck");
    }
}
