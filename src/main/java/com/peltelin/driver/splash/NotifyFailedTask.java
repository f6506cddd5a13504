/*
 * Tells SplashManager's current listener the load failed, checking it again because clearListener
 * may run after posting.
 */
package com.peltelin.driver.splash;

class NotifyFailedTask implements Runnable {
    final SplashManager manager;

    NotifyFailedTask(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onLoadFailed();
        }
    }
}
