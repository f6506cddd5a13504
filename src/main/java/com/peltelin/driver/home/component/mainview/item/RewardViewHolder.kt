/*
 * Fills a reward card row and hands its taps to the callback given at construction.
 */
package com.peltelin.driver.home.component.mainview.item

import android.view.View
import android.widget.TextView
import com.peltelin.driver.R

/**
 * A reward card: its title and text; a tap opens its page.
 */
class RewardViewHolder(view: View, private val callback: HomeBannerViewHolder.RewardCallback) : HomeViewHolder(view) {

    override fun bind(item: HomeItem, position: Int) {
        val reward = (item as HomeItem.Reward).item
        itemView.findViewById<TextView>(R.id.home_reward_title).text = reward.title ?: ""
        itemView.findViewById<TextView>(R.id.home_reward_text).text = reward.text ?: ""
        // A new listener is made on each bind, so it carries this row's current item and position
        // together with the callback.
        itemView.setOnClickListener(RewardClickListener(callback, reward, position))
    }
}
