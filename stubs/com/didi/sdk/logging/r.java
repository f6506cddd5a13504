// Stand-in for the logging SDK's logger factory (outside SDK, not available here).
package com.didi.sdk.logging;

public final class r {
    private r() {
    }

    /** A logger that writes under the tag name. */
    public static o a(String name) {
        return new o(name);
    }
}
