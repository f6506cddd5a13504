// Stand-in for the hybrid web container SDK (outside code, not available here): the exported modules by the
// name the page calls them under. A web view exports every module listed here when its container is set.
package com.didi.onehybrid.b;

import com.didi.onehybrid.a_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class k {
    public static final Map<String, g> a = new ConcurrentHashMap<>();

    private static final k BRIDGE = new k();

    private k() {
    }

    /** Exports module to pages under name. */
    public static void a(String name, Class<? extends a_2> module) {
        a.put(name, new g(module));
    }

    /** The bridge a web view's pages call through. */
    public static k b() {
        return BRIDGE;
    }

    /** The module exported under name, or null. */
    public g d(String name) {
        return a.get(name);
    }
}
