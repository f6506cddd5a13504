// Stand-in for the logging SDK (outside SDK, not available here): keeps the settings the loggers (o) follow.
package com.didi.sdk.logging;

import android.content.Context;

public final class LoggerManager {
    static volatile LoggerConfig config;

    private LoggerManager() {
    }

    public static void init(Context context, LoggerConfig loggerConfig) {
        config = loggerConfig;
    }
}
