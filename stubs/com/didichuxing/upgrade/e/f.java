// Stand-in for the app-upgrade SDK (outside SDK, not available here): there is no upgrade server, so a check
// finds no new version and shows nothing.
package com.didichuxing.upgrade.e;

import android.content.Context;

import com.didichuxing.upgrade.e.b.StatusListener;
import com.didichuxing.upgrade.e.b.c;
import com.didichuxing.upgrade.e.b.d;
import com.didichuxing.upgrade.e.b.i;
import com.didichuxing.upgrade.e.b.j;

public final class f {
    private static final f INSTANCE = new f();

    private f() {
    }

    public static f a() {
        return INSTANCE;
    }

    public void a(d driverIdGetter) {
    }

    public void a(i phoneGetter) {
    }

    public void a(c cityIdGetter) {
    }

    public void a(j appKeyGetter) {
    }

    public void a(StatusListener listener) {
    }

    /** Checks for a new version after delayMillis. */
    public void a(Context context, long delayMillis) {
    }

    /** Checks for a new version now; manual is true when the user asked. */
    public void a(Context context, boolean manual) {
    }

    /** Stops checking. */
    public void b() {
    }
}
