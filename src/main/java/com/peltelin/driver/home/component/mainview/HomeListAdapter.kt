/*
 * RecyclerView adapter over the rows that HomeViewModel builds. Each row's viewType picks a view
 * holder and its layout, and the holder does the binding. The adapter also acts as the
 * RewardCallback for reward and banner holders: it gives them their row's data and opens a web
 * page for web-type links.
 */
package com.peltelin.driver.home.component.mainview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.item.HomeBannerViewHolder
import com.peltelin.driver.home.component.mainview.item.HomeItem
import com.peltelin.driver.home.component.mainview.item.HomeViewHolder
import com.peltelin.driver.home.component.mainview.item.LocationViewHolder
import com.peltelin.driver.home.component.mainview.item.MenuViewHolder
import com.peltelin.driver.home.component.mainview.item.MsgCardViewHolder
import com.peltelin.driver.home.component.mainview.item.RewardViewHolder
import com.peltelin.driver.home.component.mainview.item.SectionViewHolder
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.sdk.webview.WebviewLauncher

/**
 * The rows of the home list; a reward card or banner opens its page when tapped.
 */
class HomeListAdapter : RecyclerView.Adapter<HomeViewHolder>(), HomeBannerViewHolder.RewardCallback {

    /**
     * Replaced wholesale by setData; it starts empty, so the list shows nothing before the first
     * rows arrive.
     */
    private var items: List<HomeItem> = emptyList()

    fun setData(items: List<HomeItem>) {
        this.items = items
        // Every row is rebound on each update, since there is no diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types without their own case, TYPE_REWARD among them, get a reward row.
        return when (viewType) {
            HomeItem.TYPE_LOCATION -> LocationViewHolder(inflater.inflate(R.layout.item_home_location, parent, false))
            HomeItem.TYPE_MENU -> MenuViewHolder(inflater.inflate(R.layout.item_home_menu, parent, false))
            HomeItem.TYPE_MSG_CARD -> MsgCardViewHolder(inflater.inflate(R.layout.item_home_msg_card, parent, false))
            HomeItem.TYPE_SECTION -> SectionViewHolder(inflater.inflate(R.layout.item_home_section, parent, false))
            HomeItem.TYPE_BANNER -> HomeBannerViewHolder(inflater.inflate(R.layout.item_home_banner, parent, false), this)
            else -> RewardViewHolder(inflater.inflate(R.layout.item_home_reward, parent, false), this)
        }
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun openJumpUrl(context: Context, jumpUrlType: Int, jumpUrl: String?) {
        // Only type 1 with a non-empty URL opens the web view; other types and empty links do
        // nothing, e.g. type 2 is ignored.
        if (jumpUrlType == JUMP_TYPE_WEB && !jumpUrl.isNullOrEmpty()) {
            WebviewLauncher.open(context, jumpUrl)
        }
    }

    /**
     * The row at pos must be a Reward item; any other row type throws ClassCastException.
     */
    override fun getData(pos: Int): HomeRewardInfo.RewardData.RewardItem = (items[pos] as HomeItem.Reward).item

    companion object {
        const val JUMP_TYPE_WEB = 1
    }
}
