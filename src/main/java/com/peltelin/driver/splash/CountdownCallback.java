/*
 * Forwards each countdown tick to SplashActivity's skip label, and when the countdown ends starts
 * the activity's target intent and closes the splash screen.
 */
package com.peltelin.driver.splash;

import com.didi.sdk.tools.utils.CountDown;

class CountdownCallback implements CountDown.Callback {
    final SplashActivity activity;

    CountdownCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        activity.updateJumpText(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        activity.startActivity(activity.targetIntent);
        activity.finish();
    }
}
