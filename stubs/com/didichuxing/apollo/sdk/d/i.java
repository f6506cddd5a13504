// Stand-in for the remote toggle SDK (outside SDK, not available here): takes the parameters of a toggle
// request; there is no toggle server to send them to.
package com.didichuxing.apollo.sdk.d;

public final class i {
    public i a(String key, Object value) {
        return this;
    }
}
