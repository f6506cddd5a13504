/*
 * Runnable that sends the hh_msg_item_ck tracking event with an empty parameter map each time it
 * runs.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;

final class MsgItemClickTrackTask implements Runnable {

    @Override
    public void run() {
        OmegaSDK.trackEvent(PageNameTracker.EVENT_PREFIX + "msg_item_ck", new HashMap());
    }
}
