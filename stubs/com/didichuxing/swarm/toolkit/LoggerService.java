// Stand-in for the plug-in framework's toolkit (outside SDK, not available here): a service the app offers to it.
package com.didichuxing.swarm.toolkit;

public interface LoggerService {
    boolean isVerboseEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    void verbose(String tag, String msg);

    void verbose(String tag, String msg, Throwable t);

    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable t);

    void info(String tag, String msg);

    void info(String tag, String msg, Throwable t);

    void warn(String tag, String msg);

    void warn(String tag, String msg, Throwable t);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable t);
}
