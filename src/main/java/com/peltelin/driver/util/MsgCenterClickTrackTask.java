/*
 * Runnable with no state, so one instance can be reused; each run sends the same fixed event.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;

final class MsgCenterClickTrackTask implements Runnable {

    @Override
    public void run() {
        // Sends the message-centre button click event with an empty map.
        OmegaSDK.trackEvent(PageNameTracker.EVENT_PREFIX + "home_msg_ck", new HashMap());
    }
}
