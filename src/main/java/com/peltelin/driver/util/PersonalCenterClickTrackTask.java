/*
 * Runnable that records one analytics event for a click on the personal centre; it keeps no state,
 * so one instance can be run any number of times.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;

final class PersonalCenterClickTrackTask implements Runnable {

    @Override
    public void run() {
        // Sends the person-centre button click event with an empty map.
        OmegaSDK.trackEvent(PageNameTracker.EVENT_PREFIX + "home_personal_ck", new HashMap());
    }
}
