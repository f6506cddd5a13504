// Stand-in for the wireless security SDK's web bridge module (outside code, not available here): it collects
// nothing, so every call is answered "unavailable" through the page's callback.
package com.didi.security.wireless.adapter;

import com.didi.onehybrid.a_2;
import com.didi.onehybrid.b.c;
import com.didi.onehybrid.container.d;

import org.json.JSONException;
import org.json.JSONObject;

public class WSGHybridModule extends a_2 {

    public WSGHybridModule(d container) {
        super(container);
    }

    public void collect(JSONObject params, c callback) {
        try {
            callback.a(new JSONObject().put("code", -1).put("message", "unavailable"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
