/*
 * Singleton AppLifecycleListener that passes each lifecycle hook to a delegate resolved once at
 * construction. With a null delegate each void hook returns at once and isActive reports false, so
 * callers can invoke hooks unconditionally without checking for an implementation.
 */
package com.peltelin.driver.sdk.app;

import android.content.Context;
import android.os.Bundle;

/**
 * Forwards calls to the registered {@link AppLifecycleListener}; does nothing when none is registered.
 */
public final class AppLifecycleProxy implements AppLifecycleListener {
    /**
     * Fixed at construction from the call chain keyed by AppLifecycleListener.class; a null result
     * leaves this proxy inert for its whole lifetime.
     */
    private final AppLifecycleListener delegate = com.didichuxing.foundation.b.a_2.a(AppLifecycleListener.class).a();

    /**
     * Initialized by the JVM only on the first getInstance call, and once, giving one shared
     * instance without explicit locking.
     */
    private static final class AppLifecycleHolder {
        static final AppLifecycleProxy instance = new AppLifecycleProxy();

        private AppLifecycleHolder() {
        }
    }

    private AppLifecycleProxy() {
    }

    public static final AppLifecycleProxy getInstance() {
        return AppLifecycleHolder.instance;
    }

    @Override
    public final void onStart() {
        if (this.delegate != null) {
            this.delegate.onStart();
        }
    }

    @Override
    public final void onSaveState(Bundle bundle) {
        if (this.delegate != null) {
            this.delegate.onSaveState(bundle);
        }
    }

    @Override
    public final void onStop() {
        if (this.delegate != null) {
            this.delegate.onStop();
        }
    }

    @Override
    public final boolean isActive() {
        // Short-circuits: with no delegate, isActive on the delegate is never reached and the
        // result is false.
        return this.delegate != null && this.delegate.isActive();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        if (this.delegate != null) {
            this.delegate.onCreate(bundle);
        }
    }

    @Override
    public final void onAttach(Context context) {
        if (this.delegate != null) {
            this.delegate.onAttach(context);
        }
    }

    @Override
    public final void onDetach(Context context) {
        if (this.delegate != null) {
            this.delegate.onDetach(context);
        }
    }

    @Override
    public final void setForeground(boolean foreground) {
        if (this.delegate != null) {
            this.delegate.setForeground(foreground);
        }
    }
}
