/*
 * Singleton NotificationServiceProvider that relays onServiceStateChanged, with the Service and
 * its state, to a delegate fixed at construction, and ignores the call when that delegate is null.
 */
package com.peltelin.driver.sdk.app;

import android.app.Service;

/**
 * Forwards calls to the registered {@link NotificationServiceProvider}; does nothing when none is registered.
 */
public final class ServiceNotificationProxy implements NotificationServiceProvider {
    /**
     * Resolved once from the call chain keyed by NotificationServiceProvider.class; a null result
     * is kept for the instance's lifetime.
     */
    private final NotificationServiceProvider delegate = com.didichuxing.foundation.b.a_2.a(NotificationServiceProvider.class).a();

    private static final class NotificationServiceHolder {
        static final ServiceNotificationProxy instance = new ServiceNotificationProxy();

        private NotificationServiceHolder() {
        }
    }

    private ServiceNotificationProxy() {
    }

    public static final ServiceNotificationProxy getInstance() {
        return NotificationServiceHolder.instance;
    }

    @Override
    public final void onServiceStateChanged(Service service, State state) {
        if (this.delegate != null) {
            this.delegate.onServiceStateChanged(service, state);
        }
    }
}
