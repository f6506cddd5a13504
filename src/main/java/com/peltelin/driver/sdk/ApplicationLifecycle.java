/*
 * Callbacks for application lifecycle events, each taking the AppContext first; LifecycleHandler
 * finds them by method name, so each name must stay unique and match the string passed to its
 * dispatch.
 */
package com.peltelin.driver.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * DriverApplication 的生命周期监听
 */
public interface ApplicationLifecycle {

    void onCreate(AppContext appContext);

    void onTerminate(AppContext appContext);

    void onTrimMemory(AppContext appContext, int level);

    void onConfigurationChanged(AppContext appContext, Configuration newConfig);

    void onLowMemory(AppContext appContext);

    void onAttachBaseContext(AppContext appContext, Context base);

    void onProcessExit(AppContext appContext);
}
