// Stand-in for the device-info collector SDK's entry (outside SDK, not available here): keeps the context the
// collectors read from.
package com.didichuxing.security.safecollector;

import android.content.Context;

public final class l {
    static volatile Context context;

    private l() {
    }

    public static void a(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }
}
