/*
 * Contract a banner page uses to ask its container to dismiss just that page's data or every
 * banner at once.
 */
package com.peltelin.driver.home.banner.internal

import com.peltelin.driver.home.banner.model.PopupBannerItem

interface ChildBannerEventListener {
    /**
     * 关闭当前广告位
     */
    fun onClose(data: PopupBannerItem.Data)

    /**
     * 关闭全部广告位
     */
    fun closeAll()
}
