// Stand-in for the business service SDK's logger (outside code, not available here): writes to the
// Android log.
package com.didi.sdk.business.api;

import android.util.Log;

public final class LogService {
    private static final String TAG = "LogService";
    private static final LogService INSTANCE = new LogService();

    private LogService() {
    }

    public static LogService getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void warn(String msg, Throwable tr) {
        Log.w(TAG, String.valueOf(msg), tr);
    }
}
