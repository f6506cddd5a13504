/*
 * Models each row of the home list as a subclass that carries the row's data and the view type a
 * RecyclerView uses to choose its view holder. The view holders in this package cast the item back
 * to the subclass they expect.
 */
package com.peltelin.driver.home.component.mainview.item

import com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db.BroadcastCardEntity
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.nmodel.NIndexMenuResponse
import com.peltelin.driver.sdk.util.CityIdUtil

/**
 * One row of the home list.
 */
sealed class HomeItem(val viewType: Int) {

    /** Where the driver is; null before the first answer. */
    class Location(val geo: CityIdUtil.GeoData?) : HomeItem(TYPE_LOCATION)

    class Menu(val menu: NIndexMenuResponse.IndexMenuData.MenuItem) : HomeItem(TYPE_MENU)

    class MsgCard(val card: BroadcastCardEntity) : HomeItem(TYPE_MSG_CARD)

    /** A section title: the reward head or a card group's title. */
    class Section(val title: String?, val text: String?) : HomeItem(TYPE_SECTION)

    /** A reward card or a banner. */
    class Reward(val item: HomeRewardInfo.RewardData.RewardItem, viewType: Int) : HomeItem(viewType)

    /**
     * The view types must stay distinct from each other. Reward takes its type as an argument, so
     * the same class serves as a card with TYPE_REWARD and as a banner with TYPE_BANNER.
     */
    companion object {
        const val TYPE_LOCATION = 1
        const val TYPE_MENU = 2
        const val TYPE_MSG_CARD = 3
        const val TYPE_SECTION = 4
        const val TYPE_REWARD = 5
        const val TYPE_BANNER = 6
    }
}
