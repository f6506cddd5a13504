/*
 * Forwards only activity resume events to NavBackManager and ignores the other lifecycle events.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lets the {@link NavBackManager} add or remove its back view on every resumed activity.
 */
final class NavLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Receives each resumed activity; set once in the constructor.
     */
    private final NavBackManager manager;

    NavLifecycleCallbacks(NavBackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs for every activity of the application once these callbacks are registered with it,
        // so the back view follows whichever screen is resumed.
        manager.onActivityResumed(activity);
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
