// Stand-in for the app's backend (outside code, not available here): the routing table, API name -> handler and
// admin name -> handler.
package com.peltelin.backend;

import java.util.HashMap;
import java.util.Map;

public final class Routes {
    final Map<String, ApiHandler> apis = new HashMap<>();
    final Map<String, ApiHandler> admins = new HashMap<>();

    /** The app calls it as {host}{name}/index. */
    public void api(String name, ApiHandler handler) {
        if (apis.put(name, handler) != null) {
            throw new IllegalStateException("API registered twice: " + name);
        }
    }

    /** Reached as /admin/{name}. */
    public void admin(String name, ApiHandler handler) {
        if (admins.put(name, handler) != null) {
            throw new IllegalStateException("admin call registered twice: " + name);
        }
    }
}
