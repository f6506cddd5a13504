/*
 * Keeps the privacy-consent flag in its own private preferences file behind a lazily created,
 * synchronized singleton. It combines that flag with a driver id read from a second preferences
 * file to decide whether consent counts as given. The constructor calls
 * DriverApplication.getInstance(), so the first getInstance call here must come after the
 * application object exists.
 */
package com.peltelin.driver.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;

public final class PrivacyPermissionManager {

    private static PrivacyPermissionManager instance;

    private static final String PRIVACY_PREFS_NAME = "privacy_permis";

    private static final String IM_CONFIG_PREFS_NAME = "imconfig";

    SharedPreferences prefs = null;

    private PrivacyPermissionManager() {
        Context context = DriverApplication.getInstance();
        prefs = context.getSharedPreferences(PRIVACY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling this first at the same moment cannot build two
     * instances with separate preference handles.
     */
    public static synchronized PrivacyPermissionManager getInstance() {
        if (instance == null) {
            instance = new PrivacyPermissionManager();
        }
        return instance;
    }

    @SuppressLint("ApplySharedPref")
    public void setPrivacyHandled(boolean handled) {
        // commit writes synchronously and returns only once the value is stored, so
        // isPrivacyHandled called right afterwards sees the new value.
        prefs.edit()
                .putBoolean("privacy_permis_handled", handled)
                .commit();
    }

    public boolean isPrivacyHandled() {
        return prefs.getBoolean("privacy_permis_handled", false);
    }

    /**
     * Reads "new_driver_id" from the separate imconfig file on every call; a missing, null or
     * empty value counts as no driver id.
     */
    public boolean hasDriverId() {
        Context context = DriverApplication.getInstance();
        SharedPreferences imPrefs = context.getSharedPreferences(IM_CONFIG_PREFS_NAME, Context.MODE_PRIVATE);
        String driverId = imPrefs.getString("new_driver_id", null);
        return !StringUtils.isEmpty(driverId);
    }

    // True outside the current process, or when the privacy dialog was handled or a driver id is stored.
    public boolean isPrivacyAccepted() {
        boolean isMainProcess = DriverApplication.getInstance().isCurrentProcess();

        if (isMainProcess) {
            return getInstance().isPrivacyHandled() || getInstance().hasDriverId();
        } else {
            return true;
        }
    }
}
