// Stand-in for the business service SDK (outside code, not available here): the application and its context,
// taken from the ApplicationContextProvider the app registers (null while none is registered).
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoader;

public final class ContextProviderService {

    private final ApplicationContextProvider delegate = ServiceLoader.load(ApplicationContextProvider.class).get();

    private static final class InstanceHolder {
        static final ContextProviderService INSTANCE = new ContextProviderService();
    }

    private ContextProviderService() {
    }

    public static ContextProviderService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Application getApp() {
        return delegate != null ? delegate.getApplication() : null;
    }

    public Context getContext() {
        return delegate != null ? delegate.getContext() : null;
    }

    public Context getAppContext() {
        return delegate != null ? delegate.getApplication().getApplicationContext() : null;
    }
}
