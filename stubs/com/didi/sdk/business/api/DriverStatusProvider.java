// Stand-in for the business service SDK (outside code, not available here): what the SDK asks the app about its
// process and foreground state; the app registers its implementation through the service lookup.
package com.didi.sdk.business.api;

public interface DriverStatusProvider {

    /** Told when the app comes to the foreground (1) or goes to the background (2). */
    interface AppStateListener {
        void onStateChanged(int state);
    }

    boolean isMainProcess();

    boolean isForeground();

    void bringToForeground();

    void start();

    void stop();

    void addAppStateListener(AppStateListener l);

    void removeAppStateListener(AppStateListener l);
}
