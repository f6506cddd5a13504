/*
 * Turns a push message JSON object into one of three card entities and, when an entity results,
 * passes it to MsgCardManager.handleCard before returning it. The three methods share the same
 * steps. A null input returns null with no side effect. Otherwise the object is re-serialised with
 * toString and given to that entity's fromJson, and a null result is returned without being
 * handled.
 */
package com.peltelin.driver.push.card;

import com.peltelin.driver.gsui.main.homepage.component.msgcardcomp.manager.MsgCardManager;
import com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db.BroadcastCardEntity;
import com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db.PaidBroadcastCardEntity;
import com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db.RegisterBroadcastCardEntity;

import org.json.JSONObject;

public class BroadcastCardParser {

    /**
     * Exceptions from fromJson or handleCard are not caught here, so they reach the caller; the
     * push handlers in this package wrap these calls in a catch.
     */
    public static BroadcastCardEntity parseBroadcastCard(JSONObject msgJson) {
        if (msgJson == null) {
            return null;
        }
        BroadcastCardEntity broadcastCardEntity = BroadcastCardEntity.fromJson(msgJson.toString());
        if (broadcastCardEntity != null) {
            MsgCardManager.handleCard(broadcastCardEntity);
        }
        return broadcastCardEntity;
    }


    public static PaidBroadcastCardEntity parsePaidBroadcastCard(JSONObject msgJson) {
        if (msgJson == null) {
            return null;
        }

        PaidBroadcastCardEntity paidBroadcastCardEntity = PaidBroadcastCardEntity.fromJson(msgJson.toString());
        if (paidBroadcastCardEntity != null) {
            MsgCardManager.handleCard(paidBroadcastCardEntity);
        }
        return paidBroadcastCardEntity;
    }


    public static RegisterBroadcastCardEntity parseRegisterBroadcastCard(JSONObject msgJson) {
        if (msgJson == null) {
            return null;
        }

        RegisterBroadcastCardEntity registerBroadcastCardEntity = RegisterBroadcastCardEntity.fromJson(msgJson.toString());
        if (registerBroadcastCardEntity != null) {
            MsgCardManager.handleCard(registerBroadcastCardEntity);
        }
        return registerBroadcastCardEntity;
    }

}
