/*
 * Glide target that passes a loaded bitmap to ImageHelper.postBitmapEvent and reports a failed
 * load through notifySaveResult with code 4.
 */
package com.peltelin.driver.sdk.webview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class ImageLoadTarget extends SimpleTarget {

    private final ImageHelper imageHelper;

    ImageLoadTarget(ImageHelper imageHelper) {
        this.imageHelper = imageHelper;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // The raw resource is cast, so the request must load a Bitmap; any other resource type
        // throws ClassCastException here.
        showBitmap((Bitmap) resource, transition);
    }

    public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        imageHelper.postBitmapEvent(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        imageHelper.notifySaveResult(4, "load image failed");
    }
}
