/*
 * Handles taps on a banner image by recording a click, then either opening the jump URL in a web
 * view, sending the ad request and scheduling a close-all, or closing just this banner when no
 * jump URL is set.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.view.View
import android.widget.ImageView
import com.peltelin.driver.sdk.webview.WebviewLauncher
import com.peltelin.driver.splash.api.AdTrackHelper
import com.peltelin.driver.util.PageNameTracker

internal class ImageClickListener(val fragment: ImageFragment, private val imageView: ImageView) :
    View.OnClickListener {
    override fun onClick(v: View) {
        PageNameTracker.trackResourceClick("", fragment.getData().trackParams)
        fragment.getData().jumpUrl?.let {
            WebviewLauncher.open(v.context, it)
            AdTrackHelper.sendAdReq(fragment.getData().adReqUrl)
            // Close all banners shortly after the jump page has been opened
            imageView.postDelayed(CloseRunnable(this), 300)
        } ?: fragment.close()
    }

}
