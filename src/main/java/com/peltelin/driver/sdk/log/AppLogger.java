/*
 * Thin logcat wrapper used as one shared instance. Every call turns the message into text with
 * String.valueOf, so a null message logs as "null" instead of failing. It then writes the message
 * at one of five levels. Many methods are alternative names that forward to info, debug or error
 * with the default tag or a fixed one.
 */
package com.peltelin.driver.sdk.log;

import android.util.Log;

/**
 * The app's logger. Writes to logcat; calls without a tag use {@link #TAG}.
 */
public final class AppLogger {

    /**
     * Tag used by every overload that takes no tag argument.
     */
    private static final String TAG = "DriverApp";

    private static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Only writes one info line; there is no state to set up, so calling it more than once is
     * harmless.
     */
    public void init() {
        Log.i(TAG, "logger ready");
    }

    public void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public void verbose(String tag, String msg, Throwable t) {
        Log.v(tag, String.valueOf(msg), t);
    }

    public void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void debug(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    /**
     * d and trace forward to debug, so they log at debug level under the same tag rules.
     */
    public void d(String msg) {
        debug(msg);
    }

    public void d(String tag, String msg) {
        debug(tag, msg);
    }

    public void trace(String msg) {
        debug(msg);
    }

    public void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void info(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }

    public void i(String tag, String msg, Throwable t) {
        info(tag, msg, t);
    }

    public void infoWithTag(String tag, String msg) {
        info(tag, msg);
    }

    public void logWithTag(String tag, String msg) {
        info(tag, msg);
    }

    public void log(String msg) {
        info(msg);
    }

    public void log(String tag, String msg) {
        info(tag, msg);
    }

    public void logInfo(String msg) {
        info(msg);
    }

    public void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public void logMessage(String msg) {
        info(msg);
    }

    public void record(String msg) {
        info(msg);
    }

    public void writeLog(String msg) {
        info(msg);
    }

    /**
     * Fixed tags keep push and connection messages apart in logcat; PushMessageCodec and
     * PushMessageListener log their failures through logPush.
     */
    public void logPush(String msg) {
        info("Push", msg);
    }

    public void logConnection(String msg) {
        info("PushConnection", msg);
    }

    public void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    /**
     * Logs the whole stack trace as the message text at error level, with no separate message.
     */
    public void error(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    /**
     * logError and logException only forward to the error overloads above.
     */
    public void logError(String msg) {
        error(msg);
    }

    public void logException(Throwable t) {
        error(t);
    }

    public void logException(String msg, Throwable t) {
        error(msg, t);
    }
}
