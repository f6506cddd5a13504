/*
 * Background task that builds a Glide request for the dialog's icon, with full disk caching and a
 * default placeholder, and posts a DialogIconApplier holding it through UiThreadHandler.
 */
package com.peltelin.driver.ui.intercept;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didi.sdk.util.UiThreadHandler;
import com.peltelin.driver.R;

class DialogIconLoader implements Runnable {
    final InterceptDialog dialog;

    DialogIconLoader(InterceptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A dialog without an activity gets no load, so Glide.with is never called on a detached
        // fragment.
        if (dialog.getActivity() == null) {
            return;
        }
        final RequestBuilder<Drawable> builder = Glide.with(dialog)
                .load(dialog.info.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_person_center_default_menu);
        UiThreadHandler.post(new DialogIconApplier(this, builder));
    }
}
