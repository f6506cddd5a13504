// Stand-in for the remote toggle SDK (outside SDK, not available here): told when the toggle store is loaded.
package com.didichuxing.apollo.sdk.observer;

public interface a_2 {
    void a();
}
