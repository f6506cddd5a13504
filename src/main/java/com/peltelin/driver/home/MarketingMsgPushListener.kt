/*
 * Parses each received push payload of the given message type into a broadcast card and passes it
 * to the card manager; a null parse result is skipped.
 */
package com.peltelin.driver.home

import com.peltelin.driver.gsui.main.homepage.component.msgcardcomp.manager.MsgCardManager
import com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db.BroadcastCardEntity
import com.peltelin.driver.sdk.push.AppPushListener

import org.json.JSONObject

class MarketingMsgPushListener(msgType: Int) : AppPushListener(msgType) {

    override fun onReceived(jsonObj: JSONObject) {
        BroadcastCardEntity.fromJson(jsonObj.toString())?.let {
            MsgCardManager.handleCard(it)
        }
    }
}
