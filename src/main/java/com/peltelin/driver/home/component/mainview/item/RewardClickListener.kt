/*
 * Handles a tap on one reward item: unless it comes too soon after the previous tap, it opens the
 * item's jump target and logs a tracking event.
 */
package com.peltelin.driver.home.component.mainview.item

import android.view.View
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.peltelin.driver.home.model.HomeRewardInfo

class RewardClickListener(val callback: HomeBannerViewHolder.RewardCallback, val data: HomeRewardInfo.RewardData.RewardItem, val pos: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        //防止快速重复点击
        if (!DoubleClickUtil.isFastDoubleClick()) {
            callback.openJumpUrl(v.context, data.jumpUrlType, data.jumpUrl)
            // Log data comes from callback.getData(pos), not from data, so pos must index this
            // listener's item.
            OmegaSDK.trackEvent("hh_mkt_resource_ck", callback.getData(pos).logData)
        }
    }
}
