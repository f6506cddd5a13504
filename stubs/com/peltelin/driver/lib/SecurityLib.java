// Stand-in for the security library (outside code, not available here): the device id is ANDROID_ID, or, where
// there is none, a random id made once and kept in the app's preferences.
package com.peltelin.driver.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class SecurityLib {
    private static final String PREFS = "security_lib";
    private static final String KEY_DEVICE_ID = "device_id";

    private SecurityLib() {
    }

    /** Called by reflection from DriverApplication. */
    public static String getDeviceId(Context context) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (SecurityLib.class) {
            String id = prefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            return id;
        }
    }

    public static String getSecurityDeviceId(Context context) {
        return getDeviceId(context);
    }
}
