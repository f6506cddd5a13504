// Stand-in for the sign-in SDK (outside SDK, not available here): the set-up the app passes to t.a(context, config).
package com.didi.unifylogin.api;

import com.didi.unifylogin.base.net.LoginEnvironment;
import com.didi.unifylogin.listener.LoginListeners;

public class o {
    /** The app's id at the sign-in service. */
    public final int a;
    /** The business id of the app. */
    public int b;
    public LoginListeners.n d;
    public LoginListeners.x e;
    public LoginListeners.j f;
    public LoginListeners.ad g;
    public com.didi.unifylogin.base.b.a_2 h;
    public EnvironmentSource i;

    public o(int appId) {
        this.a = appId;
    }

    public interface EnvironmentSource {
        LoginEnvironment get();
    }
}
