/*
 * Forwards Swarm toolkit logging to AppLogger. Verbose and debug report as enabled only when the
 * app context is debuggable, while info, warn and error always report as enabled. The logging
 * methods forward every call, so nothing is filtered here unless the caller checks the matching
 * is...Enabled method first.
 */
package com.peltelin.driver.sdk.swarm;

import com.didichuxing.swarm.toolkit.LoggerService;
import com.peltelin.driver.sdk.AppContext;
import com.peltelin.driver.sdk.log.AppLogger;

final class SwarmLogAdapter implements LoggerService {

    final AppContext sdkContext;

    public SwarmLogAdapter(AppContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    @Override
    public boolean isVerboseEnabled() {
        return sdkContext.isDebuggable();
    }

    @Override
    public boolean isDebugEnabled() {
        return sdkContext.isDebuggable();
    }

    @Override
    public void verbose(String tag, String msg) {
        AppLogger.getInstance().verbose(tag, msg);
    }

    @Override
    public void verbose(String tag, String msg, Throwable t) {
        AppLogger.getInstance().verbose(tag, msg, t);
    }

    @Override
    public void debug(String tag, String msg) {
        AppLogger.getInstance().debug(tag, msg);
    }

    @Override
    public void debug(String tag, String msg, Throwable t) {
        AppLogger.getInstance().debug(tag, msg, t);
    }

    @Override
    public void info(String tag, String msg) {
        AppLogger.getInstance().info(tag, msg);
    }

    @Override
    public void info(String tag, String msg, Throwable t) {
        AppLogger.getInstance().info(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        AppLogger.getInstance().warn(tag, msg);
    }

    @Override
    public void warn(String tag, String msg, Throwable t) {
        AppLogger.getInstance().warn(tag, msg, t);
    }

    @Override
    public void error(String tag, String msg) {
        AppLogger.getInstance().error(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable t) {
        AppLogger.getInstance().error(tag, msg, t);
    }

    /**
     * These three return a constant true, so the Swarm side never suppresses info, warn or error
     * calls, whatever the build type.
     */
    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }
}
