/*
 * Agent subclass that registers the app's bridge modules once per process. It also overrides
 * a(Context, String) to accept every URL, and a() to return the phone number from
 * DriverSessionProxy.
 */
package com.peltelin.driver.sdk.webview;

import android.content.Context;

import com.didi.onehybrid.BusinessAgent;
import com.didi.onehybrid.a_2;
import com.didi.onehybrid.b.k;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.webview.bridge.module.JsBridgeModule;

final class WebBusinessAgent extends BusinessAgent implements ModuleRegistry {
    
    private static WebBusinessAgent agent;

    WebBusinessAgent(Context context) {
        super(context);
    }

    /**
     * Makes the app the hybrid container's agent and exports its modules under their BridgeName, once.
     */
    static synchronized void init(Context context) {
        // The static field together with synchronized makes every call after the first one return
        // here.
        if (agent != null) {
            return;
        }
        // The application context is stored so the static agent does not keep the calling activity
        // alive.
        agent = new WebBusinessAgent(context.getApplicationContext());
        for (Class<? extends a_2> module : agent.getModules()) {
            // Every class from getModules must carry BridgeName; without it getAnnotation returns
            // null and name() throws.
            k.a(module.getAnnotation(BridgeName.class).name(), module);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<? extends a_2>[] getModules() {
        return new Class[]{JsBridgeModule.class};
    }
    
    @Override
    public boolean a(Context context, String url) {
        return true;
    }
    
    @Override
    public String a() {
        return DriverSessionProxy.getInstance().getPhone();
    }
}
