/*
 * Runnable that carries a manager and a list, so deleteCachedImages can run later on whichever
 * thread runs the task.
 */
package com.peltelin.driver.splash;

import java.util.List;

class ClearImageCacheTask implements Runnable {
    final SplashManager manager;
    final List<String> cachedImageList;

    ClearImageCacheTask(SplashManager manager, List<String> cachedImageList) {
        this.manager = manager;
        this.cachedImageList = cachedImageList;
    }

    @Override
    public void run() {
        manager.deleteCachedImages(cachedImageList);
    }
}
