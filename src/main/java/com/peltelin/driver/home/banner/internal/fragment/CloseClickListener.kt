/*
 * Close-button listener for a banner page: it sends the data's close URLs through AdTrackHelper,
 * then calls the fragment's onClickBanner.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.view.View
import com.peltelin.driver.splash.api.AdTrackHelper

/**
 * The close button of a banner page: reports the close and closes this page.
 */
internal class CloseClickListener(private val fragment: PopupBannerItemFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        AdTrackHelper.sendTracks(fragment.getData().closeUrls)
        fragment.onClickBanner()
    }
}
