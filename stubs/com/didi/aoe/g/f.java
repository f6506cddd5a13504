// Stand-in for a helper of an outside SDK (not available here): turns an object into JSON text.
package com.didi.aoe.g;

import com.google.gson.Gson;

public final class f {
    private static final Gson GSON = new Gson();

    private f() {
    }

    public static String a(Object object) {
        return GSON.toJson(object);
    }
}
