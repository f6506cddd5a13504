// Stand-in for the app's backend (outside code, not available here): one area's API names. Every non-abstract class
// in com.peltelin.backend.api implementing this is found by BackendServer and made once per server
// (and again on /admin/reset), so a module keeps its area's state in its own fields.
package com.peltelin.backend;

public interface ApiModule {
    void register(Routes routes, BackendState state);
}
