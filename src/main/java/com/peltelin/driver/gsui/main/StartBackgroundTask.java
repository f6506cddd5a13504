/*
 * Runnable that calls refreshSplash on the SplashManager singleton each time it runs. It returns
 * nothing, so the caller cannot tell whether a refresh took place.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.splash.SplashManager;

/**
 * Background part of the start page: refreshes the splash cache (at most every few hours), so the
 * next start has the current ad, whichever way this start goes on.
 */
class StartBackgroundTask implements Runnable {

    final StartActivity activity;

    StartBackgroundTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashManager.getInstance().refreshSplash();
    }
}
