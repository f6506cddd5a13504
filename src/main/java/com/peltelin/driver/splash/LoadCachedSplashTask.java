/*
 * Runnable that holds only the manager. Every step reads manager state when the task runs, so a
 * run reflects what is stored at that moment, not what was stored when the task was created.
 */
package com.peltelin.driver.splash;

import android.graphics.Bitmap;

import com.peltelin.driver.splash.model.SplashResponse;

/**
 * Picks the stored entity that is on now and decodes its cached image; without either the listener
 * is told the load failed.
 */
class LoadCachedSplashTask implements Runnable {
    final SplashManager manager;

    LoadCachedSplashTask(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SplashResponse.Entity entity = manager.getValidEntity();
        if (entity == null) {
            manager.notifyFailed();
            return;
        }
        // Cached files are named by the entity's getImageExtension value.
        Bitmap bitmap = manager.loadBitmap(entity.getImageExtension());
        // A null bitmap is reported the same way as a missing entity, so each run makes exactly
        // one notify call.
        if (bitmap == null) {
            manager.notifyFailed();
            return;
        }
        manager.notifyLoaded(entity, bitmap);
    }
}
