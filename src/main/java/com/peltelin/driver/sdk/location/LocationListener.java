/*
 * Callback for LocationController; only onLocationChanged must be implemented, and the other two
 * default to doing nothing.
 */
package com.peltelin.driver.sdk.location;

/**
 * Receives fixes from {@link LocationController}. Status and error reports are optional.
 */
public interface LocationListener {

    void onLocationChanged(MvpLocation location);

    default void onStatusUpdate(String provider, int status, String description) {
    }

    default void onLocationError(String provider, int errorCode, String reason) {
    }
}
