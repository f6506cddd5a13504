// Stand-in for the map-settings SDK (outside SDK, not available here): has no settings to load.
package com.didi.map.setting.sdk;

import android.content.Context;

public final class n {
    private static final n INSTANCE = new n();

    private n() {
    }

    public static n a(Context context) {
        return INSTANCE;
    }

    public void a(String driverId, int productId, String phone, String token, int bizCode, String clientInfo) {
    }

    /** Loads the driver's map settings. */
    public void b() {
    }
}
