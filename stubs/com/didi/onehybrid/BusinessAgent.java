// Stand-in for the hybrid web container SDK (outside code, not available here): the app's agent. Making one
// sets it up as the container's agent; a page may call the bridge only where the agent allows its URL.
package com.didi.onehybrid;

import android.content.Context;

public abstract class BusinessAgent {
    private static volatile BusinessAgent agent;

    public BusinessAgent(Context context) {
        agent = this;
    }

    /** Whether the page at url may call the exported modules. */
    public abstract boolean a(Context context, String url);

    /** The signed-in user's id. */
    public abstract String a();

    /** True when no agent is set up or the agent allows the page. */
    public static boolean allows(Context context, String url) {
        BusinessAgent current = agent;
        return current == null || current.a(context, url);
    }
}
