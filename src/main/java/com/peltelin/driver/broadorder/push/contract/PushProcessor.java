/*
 * Contract for handlers that parse a typed push JSON payload into a response, test whether to
 * accept it, and handle it.
 */
package com.peltelin.driver.broadorder.push.contract;

import com.peltelin.driver.tnet.NBaseResponse;

import org.json.JSONObject;

/**
 * 推送消息处理器
 */
public interface PushProcessor {

    NBaseResponse parseMessage(JSONObject object, int msgType);

    void handleResponse(NBaseResponse response, int msgType);

    boolean accept(NBaseResponse response);

}
