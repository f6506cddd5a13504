/*
 * Runnable that carries an entity and its decoded bitmap to manager.listener.onLoadSucceeded; the
 * values are fixed at construction, so the task can be queued on another thread and run later.
 */
package com.peltelin.driver.splash;

import android.graphics.Bitmap;

import com.peltelin.driver.splash.model.SplashResponse;

class NotifyLoadedTask implements Runnable {
    final SplashManager manager;
    final SplashResponse.Entity entity;
    final Bitmap bitmap;

    NotifyLoadedTask(SplashManager manager, SplashResponse.Entity entity, Bitmap bitmap) {
        this.manager = manager;
        this.entity = entity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Checked again because the listener may have been cleared after the task was posted.
        if (manager.listener != null) {
            manager.listener.onLoadSucceeded(entity, bitmap);
        }
    }
}
