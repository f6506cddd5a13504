/*
 * Fills a message card row from its BroadcastCardEntity. Each optional text is hidden when empty,
 * and the picture loads through ImageLoader. Both click listeners are set again on every bind, so
 * a reused row never keeps the previous card's links.
 */
package com.peltelin.driver.home.component.mainview.item

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.widgets.msg.MsgCardTitleView
import com.peltelin.driver.sdk.webview.WebviewLauncher

/**
 * A message card of the home: title and subtitle, texts, tag, left picture and action button as
 * the card has them. The button (or the card, with a portal link) opens its page.
 */
class MsgCardViewHolder(view: View) : HomeViewHolder(view) {

    override fun bind(item: HomeItem, position: Int) {
        val card = (item as HomeItem.MsgCard).card
        itemView.findViewById<MsgCardTitleView>(R.id.home_card_title).refresh(card.mTitle, card.mSubTitle)
        showText(itemView.findViewById(R.id.home_card_text), card.mText)
        showText(itemView.findViewById(R.id.home_card_sub_text), card.mSubText)
        val tagView = itemView.findViewById<TextView>(R.id.home_card_tag)
        showText(tagView, card.mTag?.mText)
        // A color string that Color.parseColor cannot read throws IllegalArgumentException. The
        // exception is swallowed so the bind goes on, and the tag keeps its current color.
        card.mTag?.mColor?.let { color ->
            try {
                tagView.setTextColor(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
            }
        }
        val picView = itemView.findViewById<NetImageView>(R.id.home_card_pic)
        // Visibility is set both ways because the row may be reused for another card, with or
        // without a picture URL.
        if (card.mLeftPicUrl.isNullOrEmpty()) {
            picView.visibility = View.GONE
        } else {
            picView.visibility = View.VISIBLE
            ImageLoader.loadImage(picView, card.mLeftPicUrl)
        }
        val actionView = itemView.findViewById<KfTextView>(R.id.home_card_action)
        val button = card.mActionButton
        showText(actionView, button?.mText)
        // A null URL passes a null listener, which clears one left by an earlier card; an empty
        // but non-null URL still gets a listener.
        actionView.setOnClickListener(button?.mUrl?.let { url -> View.OnClickListener { WebviewLauncher.open(it.context, url) } })
        itemView.setOnClickListener(card.mPortalUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            View.OnClickListener { WebviewLauncher.open(it.context, url) }
        })
    }

    private fun showText(view: TextView, text: String?) {
        view.text = text ?: ""
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
