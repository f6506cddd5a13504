// Stand-in for the business service SDK (outside code, not available here): the driver's online state, from
// the OnlineStateServiceProvider the app registers (offline, and no one told, while none is registered).
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

public final class OnlineStateService {

    private final OnlineStateServiceProvider delegate = ServiceLoader.load(OnlineStateServiceProvider.class).get();

    private static final class InstanceHolder {
        static final OnlineStateService INSTANCE = new OnlineStateService();
    }

    private OnlineStateService() {
    }

    public static OnlineStateService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isOnline() {
        return delegate != null && delegate.isOnline();
    }

    public void register(OnlineStateServiceProvider.OnlineStateListener listener) {
        if (delegate != null) {
            delegate.addListener(listener);
        }
    }
}
