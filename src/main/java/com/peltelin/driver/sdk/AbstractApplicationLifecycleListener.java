/*
 * Gives every ApplicationLifecycle callback, from attaching the base context through process exit,
 * an empty body. Being abstract, it cannot be instantiated itself. A subclass reacts only to the
 * callbacks it overrides; the rest return at once.
 */
package com.peltelin.driver.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Empty callbacks, so a listener overrides only the ones it needs.
 */
public abstract class AbstractApplicationLifecycleListener implements ApplicationLifecycleListener {

    @Override
    public void onCreate(AppContext appContext) {
    }

    @Override
    public void onTerminate(AppContext appContext) {
    }

    @Override
    public void onTrimMemory(AppContext appContext, int level) {
    }

    @Override
    public void onConfigurationChanged(AppContext appContext, Configuration newConfig) {
    }

    @Override
    public void onLowMemory(AppContext appContext) {
    }

    @Override
    public void onAttachBaseContext(AppContext appContext, Context base) {
    }

    @Override
    public void onProcessExit(AppContext appContext) {
    }
}
