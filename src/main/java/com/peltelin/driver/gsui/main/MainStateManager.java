/*
 * Counts started activities through the application's lifecycle callbacks and turns the count
 * crossing zero into state events for listeners. The first getInstance registers the callbacks, so
 * counting begins only then. The listener list is copy-on-write, so onStateChanged may add or
 * remove listeners without disturbing the loop in progress.
 */
package com.peltelin.driver.gsui.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.didi.sdk.business.api.DriverStatusProvider;
import com.peltelin.driver.sdk.DriverApplication;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app's screens come to the foreground (STATE_FOREGROUND) or all go
 * to the background (STATE_BACKGROUND).
 */
public final class MainStateManager implements Application.ActivityLifecycleCallbacks {

    public static final int STATE_FOREGROUND = 1;
    public static final int STATE_BACKGROUND = 2;

    private static volatile MainStateManager instance;

    private final CopyOnWriteArrayList<DriverStatusProvider.AppStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Changed only from lifecycle callbacks, which the platform delivers on the main thread, so it
     * needs no lock.
     */
    private int startedActivities;

    private MainStateManager() {
        DriverApplication.getInstance().registerActivityLifecycleCallbacks(this);
    }

    public static MainStateManager getInstance() {
        if (instance == null) {
            synchronized (MainStateManager.class) {
                if (instance == null) {
                    instance = new MainStateManager();
                }
            }
        }
        return instance;
    }

    public void addListener(DriverStatusProvider.AppStateListener listener) {
        if (listener != null) {
            // addIfAbsent skips a listener already held, so each listener is called once per
            // change.
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(DriverStatusProvider.AppStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(int state) {
        for (DriverStatusProvider.AppStateListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (0 to 1, FOREGROUND), B starts (1 to 2), A stops (2 to 1), B stops (1
        // to 0, BACKGROUND).
        if (startedActivities++ == 0) {
            notifyState(STATE_FOREGROUND);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at 0 when an activity that started before registration stops.
        // So BACKGROUND is only ever sent after a FOREGROUND.
        if (startedActivities > 0 && --startedActivities == 0) {
            notifyState(STATE_BACKGROUND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
