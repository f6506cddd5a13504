/*
 * Holds the home's LiveData. A MediatorLiveData rebuilds the whole row list whenever any of its
 * five sources changes. refresh turns loading on and starts a repository refresh; when that
 * refresh finishes, the callback posts loading off and the page state. The location-check flag is
 * set by startCheck and cleared when a refresh finishes.
 */
package com.peltelin.driver.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.peltelin.driver.gsui.main.homepage.component.msgcardcomp.data.MsgCardRepository
import com.peltelin.driver.home.component.mainview.item.HomeItem
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.nmodel.NIndexMenuResponse
import com.peltelin.driver.sdk.app.LocationService
import com.peltelin.driver.util.HandlerUtil

/**
 * The home's data for HomeView and HomeFragment: the driver info (which page to show), the rows
 * of the list (location, menu, message cards, rewards, banners), whether the last refresh failed
 * and whether one is running.
 */
class HomeViewModel : ViewModel() {

    private val repository = HomeRepository()
    private val info = repository.homePageInfo
    private val listData = MediatorLiveData<List<HomeItem>>()
    private val pageState = MutableLiveData(PAGE_NORMAL)
    private val loadState = MutableLiveData(false)
    /**
     * True only for this model's first refresh; it is passed to the repository and then cleared.
     */
    private var firstRefresh = true
    private var checking = false

    init {
        // One observer serves every source and ignores the value it receives. It rebuilds from the
        // current values of all sources, so the rows are consistent whichever source changed.
        val rebuild = Observer<Any?> { listData.value = buildList() }
        listData.addSource(info.getLocData(), rebuild)
        listData.addSource(info.getMenus(), rebuild)
        listData.addSource(info.getRewardData(), rebuild)
        listData.addSource(info.getBanner(), rebuild)
        listData.addSource(MsgCardRepository.getCards(), rebuild)
    }

    fun getDriverInfo(): LiveData<NIndexMenuResponse.IndexMenuData.DriverInfo> = info.getDriverInfo()

    fun getListData(): LiveData<List<HomeItem>> = listData

    /** PAGE_NORMAL, or PAGE_ERROR after a refresh with a failed request. */
    fun getPageState(): LiveData<Int> = pageState

    /** True while a refresh runs. */
    fun getLoadState(): LiveData<Boolean> = loadState

    /** Call on the main thread. */
    fun refresh() {
        // setValue needs the main thread, which is why refresh must run there; onRefreshFinished
        // uses postValue because the repository reports on the thread of the last answer.
        loadState.value = true
        repository.refresh(firstRefresh, RefreshCallback(this))
        firstRefresh = false
        HandlerUtil.post(HomeViewModelCheckTask(this))
    }

    fun hasValidLocation(): Boolean = LocationService.getInstance().isLocationReady()

    /** A location check is due while there is no location and none is running. */
    fun shouldCheck(): Boolean = !checking && !hasValidLocation()

    /** Starts locating; the next refresh then sends the location. */
    fun startCheck(reason: Int) {
        checking = true
        LocationService.getInstance().startLocate()
    }

    internal fun onRefreshFinished(result: HomePageInfo) {
        // Clearing the flag here lets shouldCheck ask for another location check after each
        // refresh.
        checking = false
        loadState.postValue(false)
        pageState.postValue(if (result.loadFailed) PAGE_ERROR else PAGE_NORMAL)
    }

    override fun onCleared() {
        // Cancels this model's refreshes so that their answers no longer reach a cleared model.
        repository.clear()
    }

    private fun buildList(): List<HomeItem> {
        val items = ArrayList<HomeItem>()
        // The location row always comes first, even while no location data exists yet and the
        // value is null.
        items.add(HomeItem.Location(info.getLocData().value))
        info.getMenus().value?.forEach { items.add(HomeItem.Menu(it)) }
        // Cards are filtered against the time of each rebuild, so an expired card leaves the list
        // only when some source changes again.
        val now = System.currentTimeMillis() / 1000
        MsgCardRepository.getCards().value?.filter { it.isValid(now) }?.forEach { items.add(HomeItem.MsgCard(it)) }
        // Row order: location, menus, valid message cards, the reward head, then each group's
        // title followed by its valid cards, and banners last.
        info.getRewardData().value?.let { reward ->
            reward.head?.let { items.add(HomeItem.Section(it.title, it.text)) }
            reward.cardGroups?.forEach { group ->
                items.add(HomeItem.Section(group.title, null))
                group.cards?.filterNot { it.isInvalid() }?.forEach { items.add(HomeItem.Reward(it, HomeItem.TYPE_REWARD)) }
            }
        }
        info.getBanner().value?.banners?.forEach { items.add(HomeItem.Reward(it, HomeItem.TYPE_BANNER)) }
        return items
    }

    private class RefreshCallback(private val model: HomeViewModel) : HomeRepository.Callback {
        override fun onRequestFinish(info: HomePageInfo) {
            model.onRefreshFinished(info)
        }
    }

    companion object {
        const val PAGE_NORMAL = 0
        const val PAGE_ERROR = 1
    }
}
