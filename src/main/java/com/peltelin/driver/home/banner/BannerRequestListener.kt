/*
 * Handles the result of HomeBanner's banner request. A non-null list on success goes to
 * HomeBanner.performShow. A failure notifies the callback only when the main activity is
 * MainActivity, and reports a resource failure unless the message is the local network error
 * string.
 */
package com.peltelin.driver.home.banner

import com.didi.sdk.foundation.tools.DisplayUtils
import com.peltelin.driver.R
import com.peltelin.driver.gsui.main.MainActivity
import com.peltelin.driver.sdk.BaseRawActivity
import com.peltelin.driver.splash.model.BannerResponse
import com.peltelin.driver.tnet.NBaseResponse
import com.peltelin.driver.tnet.ResponseCallback2
import com.peltelin.driver.util.PageNameTracker

class BannerRequestListener : ResponseCallback2<ArrayList<BannerResponse.BannerData>?> {
    override fun onSuccess(traceId: String?, bannerData: ArrayList<BannerResponse.BannerData>?) {
        if (HomeBanner.sCancelFlag) return
        bannerData?.also {
            // Cleared on any non-null response, so every later fetch passes false as the
            // first-launch flag.
            HomeBanner.isFirstLaunch = false
            HomeBanner.performShow(it)
        }
    }

    override fun onFailure(traceId: String?, response: NBaseResponse) {
        // 出现异常且首页Activity上是在首页时，通知callback
        if (!HomeBanner.sCancelFlag && HomeBanner.sCallback?.let { BaseRawActivity.getMainActivity() is MainActivity } == true) {
            HomeBanner.sCallback!!.onFail()
        }
        if (DisplayUtils.getString(R.string.driver_sdk_local_err_network) !=
            response.getErrMsg()) {
            PageNameTracker.trackResourceFail("d_swan_popup", 2, null)
        }
    }
}
