// Stand-in for the document-scan SDK (outside SDK, not available here): what the app does for it.
package com.didi.safety.god;

import org.json.JSONObject;

public interface b_2 {
    /** Opens url. */
    void a(String url);

    /** Receives a test result. */
    void a(JSONObject mockResult);
}
