/*
 * City id lookup callback for a request handler: a non-null pendingCityId is stored as cityId and
 * requestCount is incremented; otherwise, or on failure, completeRequest(8) runs.
 */
package com.peltelin.driver.home

import com.peltelin.driver.sdk.util.CityIdUtil

/**
 * performRequest 方法的 Callback 实现类
 */
class PerformRequestCityIdCallback(
    private val owner: HomeRepository.RequestHandler
) : CityIdUtil.GetCityIdCallback {

    override fun onSucceedInGetCityId(cityId: String) {
        owner.cityId = owner.pendingCityId?.also {
            owner.requestCount.incrementAndGet()
        } ?: owner.completeRequest(8)
    }

    override fun onFailedToGetCityId() {
        owner.completeRequest(8)
    }
}
