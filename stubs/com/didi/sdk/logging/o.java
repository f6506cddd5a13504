// Stand-in for the logging SDK's logger (outside SDK, not available here): writes to logcat unless the settings
// given to LoggerManager turn that off.
package com.didi.sdk.logging;

import android.util.Log;

public final class o {
    private final String tag;

    o(String tag) {
        this.tag = tag;
    }

    public void c(String msg, Throwable throwable) {
        final LoggerConfig config = LoggerManager.config;
        if (config == null || config.printLogcat) {
            Log.i(tag, String.valueOf(msg), throwable);
        }
    }
}
