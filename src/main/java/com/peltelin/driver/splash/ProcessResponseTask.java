/*
 * Runnable holding one response; its run calls three manager steps in a fixed sequence on whatever
 * thread executes it.
 */
package com.peltelin.driver.splash;

import com.peltelin.driver.splash.model.SplashResponse;

/**
 * Stores a fetched splash response: the refresh time, the entity data, and the images not cached
 * yet (cached images no entity names any more are deleted).
 */
class ProcessResponseTask implements Runnable {
    final SplashManager manager;
    final SplashResponse response;

    ProcessResponseTask(SplashManager manager, SplashResponse response) {
        this.manager = manager;
        this.response = response;
    }

    @Override
    public void run() {
        manager.updateRefreshTime();
        manager.saveSplashData(response);
        // The download list is derived from this same response after it has been saved, so only
        // what collectNewEntities returns gets fetched.
        manager.preDownloadImages(manager.collectNewEntities(response));
    }
}
