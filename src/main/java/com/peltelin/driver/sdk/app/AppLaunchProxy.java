/*
 * Singleton AppLaunchListener whose onLaunch goes to one delegate chosen at construction; only
 * that delegate is ever used, whatever exists later.
 */
package com.peltelin.driver.sdk.app;

import android.content.Context;

/**
 * Forwards calls to the registered {@link AppLaunchListener}; does nothing when none is registered.
 */
public final class AppLaunchProxy implements AppLaunchListener {
    /**
     * Obtained once from the call chain keyed by AppLaunchListener.class; final, so a null result
     * stays null.
     */
    private final AppLaunchListener delegate = com.didichuxing.foundation.b.a_2.a(AppLaunchListener.class).a();

    private static final class AppLaunchHolder {
        static final AppLaunchProxy instance = new AppLaunchProxy();

        private AppLaunchHolder() {
        }
    }

    private AppLaunchProxy() {
    }

    public static final AppLaunchProxy getInstance() {
        return AppLaunchHolder.instance;
    }

    @Override
    public final void onLaunch(Context context, String orderId) {
        if (this.delegate != null) {
            this.delegate.onLaunch(context, orderId);
        }
    }
}
