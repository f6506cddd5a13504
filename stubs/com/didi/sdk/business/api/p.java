// Stand-in for the business service SDK (outside code, not available here): the floating-window switch. There
// is no window to draw here; the switch state is kept in memory and switching on always works.
package com.didi.sdk.business.api;

public final class p {
    private static final p INSTANCE = new p();

    private volatile boolean enabled;

    private p() {
    }

    public static p a() {
        return INSTANCE;
    }

    /** Switches the window on and tells the callback. */
    public void a(s.a_2 callback) {
        enabled = true;
        if (callback != null) {
            callback.a(null);
        }
    }

    /** Whether the window is switched on. */
    public boolean c() {
        return enabled;
    }

    /** Switches the window off. */
    public void d() {
        enabled = false;
    }

    /** Hides the window while a dialog of the app is shown over it; there is none to hide here. */
    public void i() {
    }
}
