/*
 * Each run builds a fresh MainCleanupTask for the activity and runs it at once on the calling
 * thread. Nothing else is kept between runs.
 */
package com.peltelin.driver.gsui.main;

/**
 * Back on the home of an offline driver: once the task is in the background, the app ends
 * (MainCleanupTask).
 */
class BackPressTask implements Runnable {

    final MainActivity activity;

    BackPressTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new MainCleanupTask(activity).run();
    }
}
