/*
 * Singleton NotificationSender that hands showNotification to a delegate fixed at construction;
 * with a null delegate the notification is not shown.
 */
package com.peltelin.driver.sdk.app;

import android.content.Context;

/**
 * Forwards calls to the registered {@link NotificationSender}; does nothing when none is registered.
 */
public final class NotificationSenderProxy implements NotificationSender {
    /**
     * Resolved once from the call chain keyed by NotificationSender.class; final, so the result
     * obtained at construction holds for the process.
     */
    private final NotificationSender delegate = com.didichuxing.foundation.b.a_2.a(NotificationSender.class).a();

    private static final class NotificationSenderHolder {
        static final NotificationSenderProxy instance = new NotificationSenderProxy();

        private NotificationSenderHolder() {
        }
    }

    private NotificationSenderProxy() {
    }

    public static final NotificationSenderProxy getInstance() {
        return NotificationSenderHolder.instance;
    }

    @Override
    public final void showNotification(Context context, int type, String title, String content, String data) {
        if (this.delegate != null) {
            this.delegate.showNotification(context, type, title, content, data);
        }
    }
}
