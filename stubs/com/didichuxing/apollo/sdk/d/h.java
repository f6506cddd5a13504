// Stand-in for the remote toggle SDK (outside SDK, not available here): adds the app's parameters to a toggle
// request.
package com.didichuxing.apollo.sdk.d;

public abstract class h {
    public abstract void a(i paramBuilder);
}
