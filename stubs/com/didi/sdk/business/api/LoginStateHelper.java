// Stand-in for the business service SDK (outside code, not available here): whether a driver is signed in,
// from the DriverInfoProvider the app registers (not signed in while none is registered).
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

public final class LoginStateHelper {

    private final DriverInfoProvider delegate = ServiceLoader.load(DriverInfoProvider.class).get();

    private static final class InstanceHolder {
        static final LoginStateHelper INSTANCE = new LoginStateHelper();
    }

    private LoginStateHelper() {
    }

    public static LoginStateHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isLoggedIn() {
        return delegate != null && delegate.isLoggedIn();
    }
}
