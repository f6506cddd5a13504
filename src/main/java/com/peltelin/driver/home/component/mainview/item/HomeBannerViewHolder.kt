/*
 * Binds a reward item as a banner row. It shows or hides the picture and the title depending on
 * whether each is set, and attaches a RewardClickListener with the callback and this row's
 * position.
 */
package com.peltelin.driver.home.component.mainview.item

import android.content.Context
import android.view.View
import android.widget.TextView
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.model.HomeRewardInfo

/**
 * A banner of the home: its picture and title; a tap opens its page.
 */
class HomeBannerViewHolder(view: View, private val callback: RewardCallback) : HomeViewHolder(view) {

    /** What a tapped reward card or banner needs from the list. */
    interface RewardCallback {
        fun openJumpUrl(context: Context, jumpUrlType: Int, jumpUrl: String?)

        /** The card or banner of the row at the position. */
        fun getData(pos: Int): HomeRewardInfo.RewardData.RewardItem
    }

    override fun bind(item: HomeItem, position: Int) {
        // The row must be a Reward item; this holder gets only TYPE_BANNER rows, and buildList
        // makes those as Reward items.
        val banner = (item as HomeItem.Reward).item
        val imageView = itemView.findViewById<NetImageView>(R.id.home_banner_image)
        if (banner.image.isNullOrEmpty()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            // Visibility is set again on every bind because a recycled holder may still carry the
            // other state.
            ImageLoader.loadImage(imageView, banner.image!!, BannerLoadCallback())
        }
        val titleView = itemView.findViewById<TextView>(R.id.home_banner_title)
        titleView.text = banner.title ?: ""
        // An empty or null title hides the view instead of leaving a blank line.
        titleView.visibility = if (banner.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.setOnClickListener(RewardClickListener(callback, banner, position))
    }
}
