/*
 * Runnable that runs a new MainInitTask synchronously on the calling thread and only then asks
 * HomeBanner to show. An exception thrown by the init task skips the banner request.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.home.banner.HomeBanner;

/**
 * The start-up work MainActivity leaves until its screen is up: the order-safety receiver and the
 * rest of MainInitTask, then the popup banner request.
 */
class StartupDelayedTask implements Runnable {

    final MainActivity activity;

    StartupDelayedTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new MainInitTask(activity).run();
        HomeBanner.requestShow();
    }
}
