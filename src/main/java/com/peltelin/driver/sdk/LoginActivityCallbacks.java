/*
 * Registered as Application.ActivityLifecycleCallbacks, it adds every created activity of any
 * type, not only BaseRawActivity, to the static map with the value TRUE, and removes it on
 * destroy. The other five callbacks do nothing.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps DriverLoginApplicationLifecycleListener.activities filled with the living activities, so
 * a logout finishes them all.
 */
class LoginActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    final DriverLoginApplicationLifecycleListener listener;

    LoginActivityCallbacks(DriverLoginApplicationLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The value is only a marker, so the map serves as a set of activities. A re-created
        // activity is a new key.
        DriverLoginApplicationLifecycleListener.activities.put(activity, Boolean.TRUE);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DriverLoginApplicationLifecycleListener.activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
