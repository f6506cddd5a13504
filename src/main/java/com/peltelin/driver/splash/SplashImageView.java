/*
 * Image view for the splash ad that ties a SplashManager load to one screen. loadAd installs an
 * ImageLoadCallback as the manager's listener; that callback fills the image, loadedEntity and the
 * click listener, and forwards results to this view's listener. Detaching sends close tracks for a
 * shown ad and clears the manager listener, so later results are dropped.
 */
package com.peltelin.driver.splash;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.didi.sdk.tools.utils.AppState;
import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.splash.model.SplashResponse;

/**
 *启动页图片
 */
public final class SplashImageView extends AppCompatImageView implements View.OnClickListener {
    /**
     * Starts true so results that arrive before the first attach are not dropped;
     * ImageLoadCallback drops results while it is false.
     */
    boolean attached = true;
    private Intent targetIntent;
    SplashImageListener listener;
    /**
     * Set by ImageLoadCallback when an image is shown, read by SplashActivity through
     * getLoadedEntity, and cleared on detach.
     */
    SplashResponse.Entity loadedEntity;

    public interface SplashImageListener extends SplashManager.SplashLoadListener {
        void onAdSkipped();
    }

    public SplashImageView(Context context) {
        super(context);
        init(context);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Outside listeners are ignored; only superSetOnClickListener, called after a successful load,
     * attaches one.
     */
    @Override
    public final void setOnClickListener(@Nullable View.OnClickListener l) {
        // Do nothing.
    }

    void superSetOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setTargetIntentAfterAdClosed(Intent targetIntent) {
        this.targetIntent = targetIntent;
    }

    public void loadAd(@Nullable SplashImageListener listener) {
        // When the app state is not ready, no listener is stored and no load starts.
        if (!AppState.INSTANCE.isReady()) {
            // Not ready to load the ad yet.
            return;
        }
        this.listener = listener;
        // Replaces any earlier manager listener. setListener also queues LoadCachedSplashTask, and
        // refreshSplash may start a network fetch.
        SplashManager.getInstance().setListener(new ImageLoadCallback(this));
        SplashManager.getInstance().refreshSplash();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Close tracks are sent only if an ad was actually shown. Clearing both listeners keeps
        // any later result away from this detached view.
        if (loadedEntity != null) {
            // Send close tracks.
            AdTrackHelper.INSTANCE.sendTracks(loadedEntity.closeTracks);
        }
        SplashManager.getInstance().clearListener();
        attached = false;
        loadedEntity = null;
        listener = null;
        super.onDetachedFromWindow();
    }

    public SplashResponse.Entity getLoadedEntity() {
        return loadedEntity;
    }

    @Override
    public void onClick(View v){
    }

}
