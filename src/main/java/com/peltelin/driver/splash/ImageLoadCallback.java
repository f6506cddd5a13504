/*
 * Passes SplashManager load results on to a SplashImageView. On success it shows the bitmap,
 * records the show event, stores the entity, turns on clicks, tells the view's listener and sends
 * impression tracks. On failure it only tells the view's listener. Both paths do nothing once the
 * view is detached.
 */
package com.peltelin.driver.splash;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.PageNameTracker;

class ImageLoadCallback implements SplashManager.SplashLoadListener {
    final SplashImageView imageView;

    ImageLoadCallback(SplashImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadSucceeded(@NonNull SplashResponse.Entity entity, @NonNull Bitmap bitmap) {
        // Results that arrive after the view has left the window are dropped.
        if (!imageView.attached) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        // 展示埋点
        PageNameTracker.trackResourceShow("splash", entity.logData);
        // Must be set before the listener call, because SplashActivity.showAd reads
        // getLoadedEntity and shows nothing while it is null.
        imageView.loadedEntity = entity;
        // The view's own setOnClickListener ignores callers, so this is the only place a click
        // listener gets attached.
        imageView.superSetOnClickListener(imageView);
        if (imageView.listener != null) {
            imageView.listener.onLoadSucceeded(entity, bitmap);
        }
        // Send impression tracks.
        AdTrackHelper.INSTANCE.sendTracks(entity.impTracks);
    }

    @Override
    public void onLoadFailed() {
        if (!imageView.attached) {
            return;
        }
        if (imageView.listener != null) {
            imageView.listener.onLoadFailed();
        }
    }
}
