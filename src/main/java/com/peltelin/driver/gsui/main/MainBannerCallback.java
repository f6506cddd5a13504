/*
 * Gives HomeBanner the activity as its context and the activity's support fragment manager to show
 * through. The request result and the dismissal it reports back are only logged, under the class
 * name.
 */
package com.peltelin.driver.gsui.main;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.peltelin.driver.home.banner.HomeBanner;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Lets the popup banner show over MainActivity.
 */
class MainBannerCallback implements HomeBanner.Callback {

    /**
     * The activity is held for as long as HomeBanner keeps this callback.
     */
    final MainActivity activity;

    MainBannerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /** Never null: HomeBanner shows through it until onDestroy takes the callback away. */
    @Override
    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    @Override
    public void onSucceed() {
        AppLogger.getInstance().info("MainBannerCallback", "popup banner shown");
    }

    @Override
    public void onFail() {
        AppLogger.getInstance().info("MainBannerCallback", "popup banner request failed");
    }

    @Override
    public void onDismiss() {
        AppLogger.getInstance().info("MainBannerCallback", "popup banner closed");
    }
}
