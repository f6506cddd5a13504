/*
 * Listener for one push message type that logs the raw JSON, or "empty msg" for null, and passes
 * it to BroadcastCardParser.parseBroadcastCard.
 */
package com.peltelin.driver.push.dispatch;

import com.peltelin.driver.push.card.BroadcastCardParser;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.push.PushMessageListener;

import org.json.JSONObject;

class UnifyReqPushHandler extends PushMessageListener {
    final PushDispatcher owner;

    UnifyReqPushHandler(PushDispatcher owner, int msgType) {
        super(msgType);
        this.owner = owner;
    }

    @Override
    public void onMessage(JSONObject jsonObject) {
        AppLogger.getInstance().logPush("msg_type = 33:   " + (jsonObject != null ? jsonObject.toString() : "empty msg"));
        // Exceptions are caught and logged, so a malformed message stops here instead of reaching
        // the push client.
        try {
            BroadcastCardParser.parseBroadcastCard(jsonObject);
        } catch (Exception e) {
            AppLogger.getInstance().logPush("msg_type = 33:  handle failed.");
        }

    }
}
