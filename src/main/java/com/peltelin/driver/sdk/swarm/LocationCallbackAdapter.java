/*
 * Receives fixes from LocationService and hands each one to dispatchLocation on the
 * LocationProvider reached through its registrar. Location errors are ignored, so listeners hear
 * nothing on failure.
 */
package com.peltelin.driver.sdk.swarm;

import com.peltelin.driver.sdk.location.LocationListener;
import com.peltelin.driver.sdk.location.MvpLocation;

class LocationCallbackAdapter implements LocationListener {

    final LocationCallbackRegistrar registrar;

    LocationCallbackAdapter(LocationCallbackRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onLocationChanged(MvpLocation location) {
        this.registrar.provider.dispatchLocation(location);
    }

    @Override
    public void onLocationError(String provider, int errorCode, String reason) {
    }
}
