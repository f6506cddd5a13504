// Stand-in for the identity-check SDK's web bridge module (outside code, not available here): the check cannot
// run here, so every call is answered "unavailable" through the page's callback.
package com.didi.greatwall.business;

import com.didi.onehybrid.a_2;
import com.didi.onehybrid.b.c;
import com.didi.onehybrid.container.d;

import org.json.JSONException;
import org.json.JSONObject;

public class GreatWallModule extends a_2 {

    public GreatWallModule(d container) {
        super(container);
    }

    public void brick(JSONObject params, c callback) {
        try {
            callback.a(new JSONObject().put("code", -1).put("message", "unavailable"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
