/*
 * Rounds the image view's corners to the _18_dp dimension in pixels; ImageFragment posts it so it
 * runs later on the view's queue rather than during view creation.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.widget.ImageView
import com.didi.sdk.foundation.tools.DisplayUtils
import com.didi.sdk.tools.utils.view.ViewCornerHelper
import com.peltelin.driver.R

internal class ImageCornerRunnable(private val view: ImageView) : Runnable {
    override fun run() {
        ViewCornerHelper(view).setCornerRadius(
            DisplayUtils.dimenToPx(
                R.dimen._18_dp
            )
        )
    }
}
