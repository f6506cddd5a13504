// Stand-in for the sign-in SDK (outside SDK, not available here): the app's replacement texts for the login screen.
package com.didi.unifylogin.api;

public final class g {
    private static r texts = new r();

    private g() {
    }

    public static void a(r replacement) {
        texts = replacement != null ? replacement : new r();
    }

    /** A display switch of the real SDK's screens; the one plain screen here has nothing to switch. */
    public static void s(boolean on) {
    }

    public static r texts() {
        return texts;
    }
}
