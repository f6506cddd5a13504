/*
 * Sends a bare action Intent, with no extras, through BroadcastUtil's local manager.
 */
package com.didi.sdk.foundation.tools;

public final class BroadcastSender {

    private BroadcastSender() {
    }

    /** Sends the action as an in-app broadcast. */
    public static void send(String action) {
        BroadcastUtil.sendBroadcast(action);
    }
}
