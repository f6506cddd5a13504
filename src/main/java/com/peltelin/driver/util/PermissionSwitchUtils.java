/*
 * getLocationSwitchState maps the system location manager's state to one of four values. It reads
 * the master switch first, then the GPS and network providers, and counts both providers on as
 * high accuracy. Providers are read through isProviderEnabled, which treats a provider the system
 * rejects as off.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * Reads which system location providers are switched on.
 */
public final class PermissionSwitchUtils {

    public enum PermissionSwitchState {
        /** Location is off. */
        LOCATION_SWITCH_CLOSE,
        /** Only satellite positioning is on. */
        LOCATION_SWITCH_GPS_ONLY,
        /** Only network positioning is on (power-saving mode). */
        LOCATION_SWITCH_NETWORK_ONLY,
        /** Satellite and network positioning are on. */
        LOCATION_SWITCH_HIGH_ACCURACY
    }

    private PermissionSwitchUtils() {
    }

    public static PermissionSwitchState getLocationSwitchState(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // No location service at all counts as location off.
        if (manager == null) {
            return PermissionSwitchState.LOCATION_SWITCH_CLOSE;
        }
        // From Android P the master switch is checked first, and off means CLOSE even if a
        // provider reports itself enabled. Older systems rely on the providers alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !manager.isLocationEnabled()) {
            return PermissionSwitchState.LOCATION_SWITCH_CLOSE;
        }
        boolean gps = isProviderEnabled(manager, LocationManager.GPS_PROVIDER);
        boolean network = isProviderEnabled(manager, LocationManager.NETWORK_PROVIDER);
        // For example, GPS on with network off gives GPS_ONLY, and both off gives CLOSE.
        if (gps && network) {
            return PermissionSwitchState.LOCATION_SWITCH_HIGH_ACCURACY;
        }
        if (gps) {
            return PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY;
        }
        if (network) {
            return PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY;
        }
        return PermissionSwitchState.LOCATION_SWITCH_CLOSE;
    }

    private static boolean isProviderEnabled(LocationManager manager, String provider) {
        try {
            return manager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
