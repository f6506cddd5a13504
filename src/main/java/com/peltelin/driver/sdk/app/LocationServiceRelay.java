/*
 * The single LocationListener that LocationService gives to the controller: each status or
 * location callback is logged and then passed to every non-null listener in the owner's set. Both
 * methods iterate an ArrayList snapshot taken under the owner's lock. Because Java locks are
 * reentrant, a listener that adds or removes listeners inside its callback does not block and does
 * not disturb the loop.
 */
package com.peltelin.driver.sdk.app;

import com.peltelin.driver.sdk.location.LocationListener;
import com.peltelin.driver.sdk.location.MvpLocation;
import com.peltelin.driver.sdk.log.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Passes location callbacks on to every listener registered with the {@link LocationService}.
 */
class LocationServiceRelay implements LocationListener {
    /**
     * Gives package access to the owner's lock and listeners set.
     */
    final LocationService owner;

    LocationServiceRelay(LocationService locationService) {
        this.owner = locationService;
    }

    @Override
    public void onStatusUpdate(String provider, int status, String description) {
        AppLogger.getInstance().d("LocationService -> onStatusUpdate: " + provider + ", " + status + ", " + description);
        // Listener calls run while holding lock, so add or remove calls from other threads wait
        // until every listener returns. Iterates a copy, as onLocationChanged does.
        synchronized (this.owner.lock) {
            Iterator<LocationListener> it = new ArrayList<>(this.owner.listeners).iterator();
            while (it.hasNext()) {
                LocationListener locationListener = it.next();
                if (locationListener == null) {
                    // A null entry is removed from the owner's set itself, not merely skipped.
                    this.owner.listeners.remove(null);
                } else {
                    locationListener.onStatusUpdate(provider, status, description);
                }
            }
        }
    }

    @Override
    public void onLocationChanged(MvpLocation mvpLocation) {
        AppLogger.getInstance().d("LocationService -> onLocationChanged: " + mvpLocation);
        synchronized (this.owner.lock) {
            Iterator<LocationListener> it = new ArrayList<>(this.owner.listeners).iterator();
            while (it.hasNext()) {
                LocationListener locationListener = it.next();
                if (locationListener == null) {
                    it.remove();
                } else {
                    locationListener.onLocationChanged(mvpLocation);
                }
            }
        }
    }
}
