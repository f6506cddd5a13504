package com.peltelin.driver.ui.intercept;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didi.sdk.util.UiThreadHandler;
import com.peltelin.driver.R;

/**
 * Loads the given URL instead of info.icon. The request is built here and applied on the UI
 * thread. It skips the load once the dialog has lost its activity, as PageIconLoader does.
 */
class UrlIconLoader implements Runnable {
    final PageDialog dialog;
    final String url;

    UrlIconLoader(PageDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void run() {
        if (dialog.getActivity() == null) {
            return;
        }
        final RequestBuilder<Drawable> builder = Glide.with(dialog)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_person_center_default_menu);
        UiThreadHandler.post(new UrlIconApplier(this, builder));
    }
}
