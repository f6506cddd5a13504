/*
 * Eager singleton: the one instance is built when the class loads and getInstance returns it,
 * while the private constructor stops others from being made.
 */
package com.peltelin.driver.gsui.msg.core;

import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Message handling of the app; released when the app exits (RawActivity.exitApplication).
 */
public final class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    private MessageManager() {
    }

    /**
     * Only writes a log line, since the class holds no state to free.
     */
    public void release() {
        AppLogger.getInstance().info("MessageManager", "release");
    }
}
