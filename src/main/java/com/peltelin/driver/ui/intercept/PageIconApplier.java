/*
 * Runnable carrying a PageIconLoader and a built Glide request. The target view is looked up
 * through loader.dialog only when the task runs.
 */
package com.peltelin.driver.ui.intercept;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

/**
 * Puts the built icon request into the page's icon on the UI thread, unless the page has lost its
 * activity or view meanwhile.
 */
class PageIconApplier implements Runnable {

    final PageIconLoader loader;
    final RequestBuilder<Drawable> builder;

    PageIconApplier(PageIconLoader loader, RequestBuilder<Drawable> builder) {
        this.loader = loader;
        this.builder = builder;
    }

    @Override
    public void run() {
        // A detached fragment returns null from getActivity() and an unbound page has a null icon;
        // either way the request is not started.
        if (loader.dialog.getActivity() == null || loader.dialog.icon == null) {
            return;
        }
        builder.into(loader.dialog.icon);
    }
}
