// Stand-in for the business service SDK (outside code, not available here): the screens of the app, as named
// by the ActivityNavigator the app registers (null while none is registered).
package com.didi.sdk.business.api;

import android.app.Activity;

import com.didichuxing.foundation.spi.ServiceLoader;

public final class ActivityRouter {

    private final ActivityNavigator delegate = ServiceLoader.load(ActivityNavigator.class).get();

    private static final class InstanceHolder {
        static final ActivityRouter INSTANCE = new ActivityRouter();
    }

    private ActivityRouter() {
    }

    public static ActivityRouter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return delegate != null ? delegate.getMainActivityClass() : null;
    }
}
