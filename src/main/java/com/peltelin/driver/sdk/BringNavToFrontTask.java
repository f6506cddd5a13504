/*
 * Runnable that, when run, asks the NavBackManager singleton to bring the navigation screen to the
 * front for the given activity.
 */
package com.peltelin.driver.sdk;

import com.peltelin.driver.sdk.util.NavBackManager;

/**
 * 使导航界面回到前台的任务
 */
class BringNavToFrontTask implements Runnable {
    final BaseRawActivity activity;

    BringNavToFrontTask(BaseRawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NavBackManager.getInstance().bringNavToFront(activity);
    }
}
