// Stand-in for the remote toggle SDK's entry (outside SDK, not available here). b(context) loads the local toggle
// store (see Apollo); observer.a_2 observers hear when it is loaded, observer.b observers when a toggle changes.
package com.didichuxing.apollo.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {
    private static final List<com.didichuxing.apollo.sdk.observer.a_2> LOAD_OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<com.didichuxing.apollo.sdk.observer.b> CHANGE_OBSERVERS = new CopyOnWriteArrayList<>();
    private static volatile boolean loaded;

    private a_2() {
    }

    public static void b(Context context) {
        loaded = true;
        for (com.didichuxing.apollo.sdk.observer.a_2 observer : LOAD_OBSERVERS) {
            observer.a();
        }
    }

    /** The toggle server's address; there is no server here. */
    public static void d(String host) {
    }

    /** Supplies the request parameters the toggle server would get; there is no server here. */
    public static void a(com.didichuxing.apollo.sdk.d.h paramsProvider) {
    }

    public static r a(String name) {
        return Apollo.getToggle(name, true);
    }

    /** Told once the store is loaded: at once when it already is. */
    public static void a(com.didichuxing.apollo.sdk.observer.a_2 observer) {
        LOAD_OBSERVERS.add(observer);
        if (loaded) {
            observer.a();
        }
    }

    public static void a(com.didichuxing.apollo.sdk.observer.b observer) {
        CHANGE_OBSERVERS.add(observer);
    }

    static void notifyChanged() {
        for (com.didichuxing.apollo.sdk.observer.b observer : CHANGE_OBSERVERS) {
            observer.a();
        }
    }
}
