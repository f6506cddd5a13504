/*
 * Shows the message cards from MsgCardRepository in a ListView, one text row per card, with the
 * empty-state text while there are none. On each change of the cards the adapter and the click
 * listener are replaced together, so a tapped position always indexes the same list the rows were
 * built from.
 */
package com.peltelin.driver.gsui.msg.mvp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.peltelin.driver.R
import com.peltelin.driver.gsui.DriverMsgDetailActivity
import com.peltelin.driver.gsui.main.homepage.component.msgcardcomp.data.MsgCardRepository
import com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db.BroadcastCardEntity

/**
 * The driver's messages, newest first: the message cards received, expired ones too. A tap opens
 * the message (DriverMsgDetailActivity).
 */
class MsgListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_msg_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = view.findViewById<ListView>(R.id.msg_list_view)
        listView.emptyView = view.findViewById<TextView>(R.id.msg_list_empty)
        // Observing with viewLifecycleOwner ties updates to this view: they stop when the view is
        // destroyed, and a re-created view registers its own observer.
        MsgCardRepository.getCards().observe(viewLifecycleOwner, Observer<List<BroadcastCardEntity>> { cards ->
            listView.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1,
                cards.map { card -> listOfNotNull(card.mTitle, card.mText).joinToString("\n") })
            listView.setOnItemClickListener { _, _, position, _ ->
                val card = cards[position]
                // The title falls back to empty, and the body joins text and sub-text and skips
                // nulls, e.g. text "A" with no sub-text gives "A".
                DriverMsgDetailActivity.actionStart(activity, card.mTitle ?: "", listOfNotNull(card.mText, card.mSubText).joinToString("\n"), card.mPushTime)
            }
        })
    }
}
