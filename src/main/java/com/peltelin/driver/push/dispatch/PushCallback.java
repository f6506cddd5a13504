/*
 * Base class for typed push callbacks with a fixed priority that defaults to PRIORITY_1.
 * dispatchResult calls onResult and logs any exception together with the message code instead of
 * rethrowing it.
 */
package com.peltelin.driver.push.dispatch;

import com.peltelin.driver.sdk.log.AppLogger;

public abstract class PushCallback<T> {
    public final int priority;

    public PushCallback() {
        this(Priority.PRIORITY_1);
    }

    public PushCallback(@Priority int priority) {
        this.priority = priority;
    }

    /**
     * Package-private and final, so dispatch goes through this wrapper and subclasses override
     * only onResult.
     */
    final void dispatchResult(T data, PushMessage message) {
        try {
            onResult(data, message);
        } catch (Exception e) {
            AppLogger.getInstance().logError("dmc callback for " + message.code + " error，" + e.getMessage());
        }
    }

    public abstract void onResult(T data, PushMessage result);

    public @interface Priority {
        int PRIORITY_1 = 1;
        int PRIORITY_2 = 2;
    }
}
