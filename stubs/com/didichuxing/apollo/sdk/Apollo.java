// Stand-in for the remote toggle SDK (outside SDK, not available here). There is no toggle server: every toggle
// is off with no parameters unless set with setToggle (for tests).
package com.didichuxing.apollo.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Apollo {
    private static final Map<String, r> TOGGLES = new ConcurrentHashMap<>();

    private Apollo() {
    }

    /** The toggle named name; report (whether the SDK would log the lookup) is not used here. */
    public static r getToggle(String name, boolean report) {
        final r toggle = name == null ? null : TOGGLES.get(name);
        return toggle != null ? toggle : new r(name, false, null);
    }

    /** Sets what the toggle named name answers, and tells the change observers (see a_2). */
    public static void setToggle(String name, boolean allow, Map<String, Object> params) {
        TOGGLES.put(name, new r(name, allow, params));
        a_2.notifyChanged();
    }
}
