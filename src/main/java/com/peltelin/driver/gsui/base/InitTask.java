/*
 * Background Runnable created in DriverApplicationDelegate.onCreate. It sets up nav-back and the
 * logger. Unless CryptoUtil reports restricted mode, it also registers the app-state observer.
 */
package com.peltelin.driver.gsui.base;

import android.app.Application;

import com.peltelin.driver.util.CryptoUtil;

class InitTask implements Runnable {

    final DriverApplicationDelegate delegate;

    final Application application;

    InitTask(DriverApplicationDelegate delegate,
                    Application application) {
        this.delegate = delegate;
        this.application = application;
    }

    @Override
    public void run() {
        delegate.initNavBack(application);
        delegate.initLogger();
        // In restricted mode the delegate never observes app state, so the background announcement
        // can never fire.
        if (!CryptoUtil.isRestrictedMode()) {
            delegate.observeAppState(application);
        }
    }
}
