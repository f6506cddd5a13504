// Stand-in for the push SDK (outside code, not available here): what a push connection is opened with:
// the push server, the driver it is for, and the texts of the service's notification.
package com.peltelin.sdk.push.tencent.control;

import java.io.Serializable;

public class PushConnParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The push server's base URL, ending in "/". */
    public String host;
    public String uid;
    public String phone;
    /** The login ticket the server knows the driver by. */
    public String token;
    /** Channel name and text of the foreground service's notification (O+). */
    public String channelName;
    public String notificationText;
    public int notificationIcon;

    /** The same server, driver and ticket: the same connection. */
    public boolean sameConnection(PushConnParam other) {
        return other != null && equal(host, other.host) && equal(uid, other.uid) && equal(token, other.token);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
