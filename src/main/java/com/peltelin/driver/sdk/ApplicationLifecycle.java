package com.peltelin.driver.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * DriverApplication 的生命周期监听
 */
public interface ApplicationLifecycle {

    /**
     * Method names are LifecycleHandler's dispatch keys, so none may be overloaded.
     */
    void onCreate(AppContext stub);

    void onTerminate(AppContext stub);

    void onTrimMemory(AppContext stub, int level);

    void onConfigurationChanged(AppContext stub, Configuration newConfig);

    void onLowMemory(AppContext stub);

    void onAttachBaseContext(AppContext stub, Context base);

    void onProcessExit(AppContext stub);
}
