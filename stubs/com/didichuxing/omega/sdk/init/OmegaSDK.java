// Stand-in for the analytics SDK (outside SDK, not available here): records nothing.
package com.didichuxing.omega.sdk.init;

import android.content.Context;
import android.util.Log;

import com.didichuxing.omega.sdk.common.OmegaConfig;

import java.util.Map;

public final class OmegaSDK {
    private static final String TAG = "OmegaSDK";

    private OmegaSDK() {
    }

    public static void init(Context context) {
    }

    public static void setUploadHost(String host) {
    }

    public static void setChannel(String channel) {
    }

    public static void setDidiDeviceId(String deviceId) {
    }

    public static void setGetPhone(OmegaConfig.IGetPhone getter) {
    }

    public static void setGetUid(OmegaConfig.IGetUid getter) {
    }

    public static void setGetCityId(OmegaConfig.IGetCityId getter) {
    }

    public static void switchFullUIAutoTracker(boolean on) {
    }

    public static void trackEvent(String eventId) {
        Log.d(TAG, eventId);
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        Log.d(TAG, eventId + " " + attrs);
    }

    public static void trackEvent(String eventId, String label, Map<String, Object> attrs) {
        Log.d(TAG, eventId + " " + label + " " + attrs);
    }

    /** No id is assigned without the analytics service. */
    public static String getOmegaId() {
        return "";
    }

    public static String getOAID() {
        return "";
    }
}
