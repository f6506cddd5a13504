// Stand-in for the quality-monitoring SDK's settings (outside SDK, not available here).
package com.didichuxing.mas.sdk.quality.report;

public final class c {
    /** Whether the SDK logs. */
    public static boolean L;

    private c() {
    }

    /** Supplies one text value (uid, phone, channel, ...) to the SDK. */
    public interface m {
        String a();
    }
}
