/*
 * Runnable that reads the current top activity when it runs. If that activity is a SplashActivity,
 * it calls skipToTarget on it. A null top activity, or any other activity, is left alone.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.splash.SplashActivity;

/**
 * Posted by the start page when it opens the splash: a splash still on top when this runs is
 * ended and its target opened.
 */
class SplashFinishTask implements Runnable {

    final StartActivity activity;

    SplashFinishTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseRawActivity top = RawActivity.getTopActivity();
        // Because of the isFinishing check, a splash that is already closing is not asked to skip
        // again.
        if (top instanceof SplashActivity && !top.isFinishing()) {
            ((SplashActivity) top).skipToTarget();
        }
    }
}
