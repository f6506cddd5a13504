/*
 * Base for push handlers of one type: getMsgType tells the dispatcher which type an instance
 * wants. onReceive decodes the raw bytes as a BinaryMsg, reads its payload as UTF-8 JSON and
 * passes the result to onMessage.
 */
package com.peltelin.driver.sdk.push;

import com.didi.sdk.dpush.MessageDispatcher;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.sdk.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the push messages of one type. The payload of the message is read as a JSON object; a
 * payload that is empty or no JSON object arrives as null.
 */
public abstract class PushMessageListener implements MessageDispatcher.Listener {

    private final int msgType;

    public PushMessageListener(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public int getMsgType() {
        return msgType;
    }

    @Override
    public void onReceive(byte[] binaryMsg) {
        BinaryMsg msg = PushMessageCodec.decode(binaryMsg, BinaryMsg.class);
        JSONObject jsonObject = null;
        // Undecodable bytes, a missing payload and an empty payload all skip parsing and reach
        // onMessage as null; a payload that fails to parse is logged and also gives null.
        if (msg != null && msg.payload != null && msg.payload.size() > 0) {
            try {
                jsonObject = new JSONObject(msg.payload.utf8());
            } catch (JSONException e) {
                AppLogger.getInstance().logPush("msg_type = " + msgType + ": payload is no JSON object");
            }
        }
        onMessage(jsonObject);
    }

    public abstract void onMessage(JSONObject jsonObject);
}
