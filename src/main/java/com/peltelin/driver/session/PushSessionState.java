/*
 * Counts failed push connection attempts and an expired-ticket flag in two static fields. Every
 * read and write happens inside methods synchronized on the class, so listener callbacks from any
 * thread see one consistent state. onConnectFailed and onTokenExpired add to that state and log
 * it. onConnectSuccess and clear both reset the two fields, and only onConnectSuccess also logs
 * the recovery.
 */
package com.peltelin.driver.session;

import com.peltelin.driver.sdk.log.AppLogger;

/**
 * The push connection's state in the driver's session, as the push connection listener reports
 * it: failed attempts since the last success, and whether the push ticket expired. clear() starts
 * it over: on logout and exit, and when the online state changes while push is connected.
 */
public final class PushSessionState {
    private static int failedConnections;
    private static boolean tokenExpired;

    private PushSessionState() {
    }

    public static synchronized void onConnectFailed() {
        failedConnections++;
        AppLogger.getInstance().info("push session: connection failed, " + failedConnections + " since the last success");
    }

    public static synchronized void onConnectSuccess() {
        // Logs only when something had gone wrong. For example, after three failures it logs
        // "connected after 3 failures", while a success following a success logs nothing.
        if (failedConnections > 0 || tokenExpired) {
            AppLogger.getInstance().info("push session: connected after " + failedConnections + " failures");
        }
        failedConnections = 0;
        tokenExpired = false;
    }

    public static synchronized void onTokenExpired() {
        tokenExpired = true;
        AppLogger.getInstance().info("push session: ticket expired after " + failedConnections + " failures");
    }

    public static synchronized void clear() {
        failedConnections = 0;
        tokenExpired = false;
    }
}
