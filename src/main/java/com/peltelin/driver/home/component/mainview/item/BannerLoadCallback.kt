/*
 * Banner image-load callback that reacts to neither outcome, returning false from both the failure
 * and the success hook.
 */
package com.peltelin.driver.home.component.mainview.item

import android.graphics.drawable.Drawable
import com.didi.sdk.tools.imageloader.ImageLoader

class BannerLoadCallback : ImageLoader.DisplayCallback {
    override fun onLoadFail(): Boolean {
        return false
    }

    override fun onLoadSucceed(drawable: Drawable?): Boolean {
        return false
    }
}
