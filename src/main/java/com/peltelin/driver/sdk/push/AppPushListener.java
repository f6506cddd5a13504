/*
 * Narrows PushMessageListener for page code: onMessage is final and drops null, so onReceived only
 * ever sees a parsed JSON object.
 */
package com.peltelin.driver.sdk.push;

import org.json.JSONObject;

/**
 * A push listener of the app's pages: gets only messages that carry a JSON object.
 */
public abstract class AppPushListener extends PushMessageListener {

    public AppPushListener(int msgType) {
        super(msgType);
    }

    @Override
    public final void onMessage(JSONObject jsonObject) {
        if (jsonObject != null) {
            onReceived(jsonObject);
        }
    }

    public abstract void onReceived(JSONObject jsonObj);
}
