/*
 * On application create, registers with the PushClient singleton one ConnectionStateBroadcaster,
 * built with this listener, so that connection state changes are broadcast.
 */
package com.peltelin.driver.sdk.push;

import com.peltelin.driver.sdk.AbstractApplicationLifecycleListener;
import com.peltelin.driver.sdk.AppContext;
import com.peltelin.driver.sdk.ApplicationLifecycleListener;

/**
 * At application start, has every push connection state change sent as an app broadcast.
 */
@com.didichuxing.foundation.b.a.a_2(a = ApplicationLifecycleListener.class)
public class ApplicationLifecycleListenerImpl extends AbstractApplicationLifecycleListener {

    @Override
    public void onCreate(AppContext appContext) {
        PushClient.getInstance().addConnectionListener(new ConnectionStateBroadcaster(this));
    }
}
