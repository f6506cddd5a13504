/*
 * Handles the reverse-geocode response for a request handler: a successful response posts its
 * location data to the home page info. Every outcome (success, error response or failed call)
 * posts a sticky refresh-state event with false to EventBus.
 */
package com.peltelin.driver.home

import com.peltelin.driver.home.component.mainview.widgets.header.HomeLocationRefreshButton
import com.peltelin.driver.sdk.util.CityIdUtil
import com.peltelin.driver.tnet.NBaseResponse

import org.greenrobot.eventbus.EventBus

/**
 * requestLocInfo 方法的 Callback 实现类
 */
class RequestLocInfoCallback(
    private val owner: HomeRepository.RequestHandler,
    onResponseSuccess: ((CityIdUtil.NGeoReverseResponse) -> Unit)?,
    onResponseError: ((CityIdUtil.NGeoReverseResponse?) -> Unit)?
) : HomeRepository.InnerCallback<CityIdUtil.NGeoReverseResponse>(onResponseSuccess, onResponseError) {

    override fun onResponseSuccess(info: CityIdUtil.NGeoReverseResponse) {
        owner.homePageInfo.postLocData(info.data)

        val refreshBtnEvent = HomeLocationRefreshButton.RefreshStateEvent(false)
        // Posted as sticky, so a refresh button that registers later still receives the false
        // state.
        EventBus.getDefault().postSticky(refreshBtnEvent)
    }

    override fun onResponseError(info: CityIdUtil.NGeoReverseResponse?) {
        // An error response posts no location data, only the refresh-state event.
        val refreshBtnEvent = HomeLocationRefreshButton.RefreshStateEvent(false)
        EventBus.getDefault().postSticky(refreshBtnEvent)
    }

    override fun onFail(resp: NBaseResponse?) {
        val refreshBtnEvent = HomeLocationRefreshButton.RefreshStateEvent(false)
        EventBus.getDefault().postSticky(refreshBtnEvent)
    }
}
