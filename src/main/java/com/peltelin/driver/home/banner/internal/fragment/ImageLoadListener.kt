/*
 * Glide request listener for a banner picture. A failed load records a resource failure with this
 * fragment's track params, and a successful load does nothing extra.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.peltelin.driver.util.PageNameTracker

/**
 * Reports a banner picture that could not be loaded; the loaded picture is shown as usual.
 */
internal class ImageLoadListener(private val fragment: ImageFragment) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        PageNameTracker.trackResourceFail("d_swan_popup", 1, fragment.getData().trackParams)
        // Returning false leaves the failure to Glide, which goes on to the target's usual failure
        // handling.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // False here too, so Glide puts the picture into the target itself.
        return false
    }
}
