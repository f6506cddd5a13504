// Stand-in for the plug-in framework's launcher (outside SDK, not available here): the framework is not here, so
// launching starts no plug-in and calls nothing on the activator.
package com.didichuxing.swarm.launcher;

import android.app.Application;

public final class h {
    private static final h INSTANCE = new h();

    private h() {
    }

    public static h a() {
        return INSTANCE;
    }

    public void a(Application application, Object activator, String[] activatorNames) {
    }
}
