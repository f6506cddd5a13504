/*
 * Runnable that completes a Glide request by loading it into the icon view of the holder that the
 * given MenuIconLoader carries. The holder is read when the task runs, not when it is built.
 */
package com.peltelin.driver.gsui.main.personcenter.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

/**
 * Starts the icon request MenuIconLoader built, into its row's icon view.
 */
class IconApplyTask implements Runnable {
    final MenuIconLoader loader;
    final RequestBuilder<Drawable> builder;

    IconApplyTask(MenuIconLoader loader, RequestBuilder<Drawable> builder) {
        this.loader = loader;
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.into(loader.holder.icon);
    }
}
