/*
 * Turns a reward response into the home page's reward data and banner, dropping invalid card
 * groups and banners; an error response changes nothing, and a failed call sets loadFailed.
 */
package com.peltelin.driver.home

import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.tnet.NBaseResponse

/**
 * requestRewardInfo 方法的 Callback 实现类
 */
class RequestRewardInfoCallback(
    private val owner: HomeRepository.RequestHandler,
    onResponseSuccess: ((HomeRewardInfo) -> Unit)?,
    onResponseError: ((HomeRewardInfo?) -> Unit)?
) : HomeRepository.InnerCallback<HomeRewardInfo>(onResponseSuccess, onResponseError) {

    override fun onResponseSuccess(info: HomeRewardInfo) {
        owner.homePageInfo.postRewardData(HomePageInfo.RewardData(
            head = info.data?.head,
            cardGroups = info.data?.cardGroups?.filterNot { it.isInvalid() }?.takeIf { it.isNotEmpty() }
        ))
        // A null or all-invalid banner list posts null instead of an empty Banner.
        owner.homePageInfo.postBanner(info.data?.banners?.filterNot { it.isInvalid() }.takeIf { it?.isNotEmpty() == true }?.let { banners ->
            HomePageInfo.Banner().apply {
                updateBanners(banners)
            }
        })
    }

    override fun onResponseError(info: HomeRewardInfo?) {}

    override fun onFail(resp: NBaseResponse?) {
        owner.homePageInfo.loadFailed = owner.homePageInfo.loadFailed || true
    }
}
