// Stand-in for the network integration SDK's entry (outside SDK, not available here): HTTP-DNS and the other
// network add-ons are not available, so requests use the system resolver.
package com.didi.sdk.netintegration.basecore;

import android.content.Context;

public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }

    /** Selects the integration mode. */
    public void a(int mode) {
    }

    public void a(Context context, com.didi.sdk.netintegration.common.b appInfo) {
    }
}
