/*
 * Holds the home page's data as LiveData. Request code writes through the post methods from any
 * thread, and screens observe the read-only getters. Each value is replaced as a whole, and a null
 * post reaches observers as null.
 */
package com.peltelin.driver.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.peltelin.driver.nmodel.NIndexMenuResponse
import com.peltelin.driver.sdk.util.CityIdUtil

/**
 * What the home shows, as the home requests last answered it. The request callbacks post from
 * their threads; the observers get the values on the main thread.
 */
class HomePageInfo {

    /**
     * postValue hands the value to the main thread; if several posts come before that runs,
     * observers see only the last one.
     */
    private val menus = MutableLiveData<List<NIndexMenuResponse.IndexMenuData.MenuItem>?>()
    private val driverInfo = MutableLiveData<NIndexMenuResponse.IndexMenuData.DriverInfo>()
    private val locData = MutableLiveData<CityIdUtil.GeoData?>()
    private val rewardData = MutableLiveData<RewardData?>()
    private val banner = MutableLiveData<Banner?>()

    /** Set when a request of the last refresh failed; the home then offers to refresh again. */
    @Volatile
    var loadFailed = false

    fun postMenus(value: List<NIndexMenuResponse.IndexMenuData.MenuItem>?) = menus.postValue(value)

    fun postDriverInfo(value: NIndexMenuResponse.IndexMenuData.DriverInfo?) = driverInfo.postValue(value)

    fun postLocData(value: CityIdUtil.GeoData?) = locData.postValue(value)

    fun postRewardData(value: RewardData?) = rewardData.postValue(value)

    fun postBanner(value: Banner?) = banner.postValue(value)

    fun getMenus(): LiveData<List<NIndexMenuResponse.IndexMenuData.MenuItem>?> = menus

    fun getDriverInfo(): LiveData<NIndexMenuResponse.IndexMenuData.DriverInfo> = driverInfo

    fun getLocData(): LiveData<CityIdUtil.GeoData?> = locData

    fun getRewardData(): LiveData<RewardData?> = rewardData

    fun getBanner(): LiveData<Banner?> = banner

    /**
     * A data class, so equals compares head and cardGroups.
     */
    data class RewardData(
        val head: HomeRewardInfo.RewardData.Head?,
        val cardGroups: List<HomeRewardInfo.RewardData.CardGroup>?
    )

    /**
     * A mutable holder: updateBanners replaces the whole list, which starts empty, and the list
     * cannot be set from outside.
     */
    class Banner {
        var banners: List<HomeRewardInfo.RewardData.RewardItem> = emptyList()
            private set

        fun updateBanners(banners: List<HomeRewardInfo.RewardData.RewardItem>) {
            this.banners = banners
        }
    }
}
