package com.didi.sdk.foundation.tools;

public final class e {

    private e() {
    }

    /** Sends the action as an in-app broadcast. */
    public static void a(String action) {
        BroadcastUtil.sendBroadcast(action);
    }
}
