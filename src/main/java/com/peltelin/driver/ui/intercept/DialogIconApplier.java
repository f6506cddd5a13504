/*
 * Runnable pairing an icon loader with a prepared Glide request. It holds no view itself and looks
 * the dialog up through the loader when it runs.
 */
package com.peltelin.driver.ui.intercept;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

/**
 * Puts the built icon request into the dialog's icon on the UI thread, unless the dialog has lost
 * its activity or view meanwhile.
 */
class DialogIconApplier implements Runnable {

    final DialogIconLoader loader;
    final RequestBuilder<Drawable> builder;

    DialogIconApplier(DialogIconLoader loader, RequestBuilder<Drawable> builder) {
        this.loader = loader;
        this.builder = builder;
    }

    @Override
    public void run() {
        // getActivity() returns null once the fragment is detached; both checks happen when the
        // queued task finally runs, not when it was created.
        if (loader.dialog.getActivity() == null || loader.dialog.icon == null) {
            return;
        }
        builder.into(loader.dialog.icon);
    }
}
