// Stand-in for the business service SDK (outside code, not available here): the app-state service; a listener
// added here hears the app come to the foreground (1) or go to the background (2), through the
// DriverStatusProvider the app registers (nothing is heard while none is registered).
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

public final class h {
    private static final h INSTANCE = new h();

    private h() {
    }

    public static h a() {
        return INSTANCE;
    }

    public void a(DriverStatusProvider.AppStateListener listener) {
        DriverStatusProvider provider = ServiceLoader.load(DriverStatusProvider.class).get();
        if (provider != null) {
            provider.addAppStateListener(listener);
        }
    }
}
