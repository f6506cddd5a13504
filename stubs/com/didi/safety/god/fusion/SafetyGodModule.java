// Stand-in for the document-scan SDK's web bridge module (outside code, not available here): scanning cannot
// run here, so every call is answered "unavailable" through the page's callback.
package com.didi.safety.god.fusion;

import com.didi.onehybrid.a_2;
import com.didi.onehybrid.b.c;
import com.didi.onehybrid.container.d;

import org.json.JSONException;
import org.json.JSONObject;

public class SafetyGodModule extends a_2 {

    public SafetyGodModule(d container) {
        super(container);
    }

    public void openCardOcr(JSONObject params, c callback) {
        callback.a(unavailable());
    }

    public void openCardOcr2(JSONObject params, c callback) {
        callback.a(unavailable());
    }

    private static JSONObject unavailable() {
        try {
            return new JSONObject().put("code", -1).put("message", "unavailable");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
