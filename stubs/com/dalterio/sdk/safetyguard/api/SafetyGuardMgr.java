// Stand-in for the safety-guard SDK (outside code, not available here): keeps the app's settings
// (business, version, channel, host) that the guard view uses for its actions.
package com.dalterio.sdk.safetyguard.api;

import android.app.Application;

public final class SafetyGuardMgr {

    /** Number of the public emergency service offered by the call action. */
    static final String EMERGENCY_NUMBER = "110";

    private static Application application;
    private static int businessType;
    private static String appVersion;
    private static String channel;
    private static String host;

    private SafetyGuardMgr() {
    }

    public static void init(Application app, int business, String version, String channelId) {
        application = app;
        businessType = business;
        appVersion = version;
        channel = channelId;
    }

    public static void setHost(String serverHost) {
        host = serverHost;
    }

    public static String getHost() {
        return host;
    }

    static boolean isInitialized() {
        return application != null;
    }
}
