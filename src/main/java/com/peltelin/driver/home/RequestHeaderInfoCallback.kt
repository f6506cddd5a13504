/*
 * Applies the header menu response to the handler's home page info by posting menus and driver
 * info and saving the registration flag to preferences. On an error response or a failed call, a
 * default driver info with regStatus 1 and an empty title image is posted instead. A failed call
 * also sets loadFailed.
 */
package com.peltelin.driver.home

import com.didi.sdk.tools.utils.StringUtil
import com.peltelin.driver.config.Preferences
import com.peltelin.driver.nmodel.NIndexMenuResponse
import com.peltelin.driver.tnet.NBaseResponse

/**
 * requestHeaderInfo 方法的 Callback 实现类
 */
class RequestHeaderInfoCallback(
    private val owner: HomeRepository.RequestHandler,
    onResponseSuccess: ((NIndexMenuResponse) -> Unit)?,
    onResponseError: ((NIndexMenuResponse?) -> Unit)?
) : HomeRepository.InnerCallback<NIndexMenuResponse>(onResponseSuccess, onResponseError) {

    override fun onResponseSuccess(info: NIndexMenuResponse) {
        owner.homePageInfo.postMenus(info.data?.dataInfo?.also { menus ->
            for (menu in menus) {
                // Units that StringUtil reports as empty are replaced with "".
                menu.unit = if (StringUtil.isEmpty(menu.unit)) "" else menu.unit
            }
        })
        owner.homePageInfo.postDriverInfo(info.data?.driverInfo)
        // Only regStatus 1 counts as registered; missing data or driverInfo saves false.
        val isRegister = info.data?.driverInfo?.regStatus == 1
        Preferences.getInstance().setDriverRegistered(isRegister)
    }

    override fun onResponseError(info: NIndexMenuResponse?) {
        owner.homePageInfo.postDriverInfo(NIndexMenuResponse.IndexMenuData.DriverInfo().apply {
            regStatus = 1
            titleImgUrl = ""
        })
    }

    override fun onFail(resp: NBaseResponse?) {
        owner.homePageInfo.postDriverInfo(NIndexMenuResponse.IndexMenuData.DriverInfo().apply {
            regStatus = 1
            titleImgUrl = ""
        })
        owner.homePageInfo.loadFailed = owner.homePageInfo.loadFailed || true
    }
}
