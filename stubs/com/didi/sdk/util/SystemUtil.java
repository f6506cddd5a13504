// Stand-in for a utility of an outside SDK (not available here).
package com.didi.sdk.util;

public final class SystemUtil {
    private SystemUtil() {
    }

    /** The IMEI; apps cannot read it on current Android, so it is empty. */
    public static String getIMEI() {
        return "";
    }
}
