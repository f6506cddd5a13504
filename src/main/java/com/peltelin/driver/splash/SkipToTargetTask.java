/*
 * Starts SplashActivity's target intent and finishes the splash screen; the activity posts it as
 * its ad timeout.
 */
package com.peltelin.driver.splash;

class SkipToTargetTask implements Runnable {
    final SplashActivity activity;

    SkipToTargetTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(activity.targetIntent);
        activity.finish();
    }
}
