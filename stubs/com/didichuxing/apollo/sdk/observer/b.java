// Stand-in for the remote toggle SDK (outside SDK, not available here): told when a toggle changes.
package com.didichuxing.apollo.sdk.observer;

public interface b {
    void a();
}
