/*
 * Runnable carrying a UrlIconLoader and a built Glide request. The link icon view is looked up
 * through loader.dialog only when the task runs.
 */
package com.peltelin.driver.ui.intercept;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

/**
 * Puts the built link-icon request into the page's link icon on the UI thread, unless the page
 * has lost its activity or view meanwhile.
 */
class UrlIconApplier implements Runnable {

    final UrlIconLoader loader;
    final RequestBuilder<Drawable> builder;

    UrlIconApplier(UrlIconLoader loader, RequestBuilder<Drawable> builder) {
        this.loader = loader;
        this.builder = builder;
    }

    @Override
    public void run() {
        // A detached fragment returns null from getActivity() and an unbound or link-less page has
        // a null linkIcon; either way the request is not started.
        if (loader.dialog.getActivity() == null || loader.dialog.linkIcon == null) {
            return;
        }
        builder.into(loader.dialog.linkIcon);
    }
}
