/*
 * Forwards page close events to the pager adapter's closeCallback, whose flag says whether all
 * banners close.
 */
package com.peltelin.driver.home.banner.internal

import com.peltelin.driver.home.banner.model.PopupBannerItem

class PagerBannerListener(private val adapter: PopupBannerPagerAdapter) :
    ChildBannerEventListener {
    override fun onClose(data: PopupBannerItem.Data) {
        // The data argument is not passed on; the adapter only learns that this is not a
        // close-all.
        adapter.closeCallback(false)
    }

    override fun closeAll() {
        adapter.closeCallback(true)
    }
}
