// Stand-in for the device-info collector SDK (outside SDK, not available here).
package com.didichuxing.security.safecollector;

import java.util.TimeZone;

public final class SafeCollector {
    private SafeCollector() {
    }

    /** The id of the device's time zone, e.g. "Asia/Shanghai". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
