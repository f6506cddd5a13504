// Stand-in for the quality-monitoring SDK's log hook (outside SDK, not available here).
package com.didichuxing.mas.sdk.quality.report;

public final class b_2 {
    /** Where the SDK sends its log lines; null for none. */
    public static Logger a;

    private b_2() {
    }

    public interface Logger {
        void log(int level, String msg, Throwable throwable);
    }
}
