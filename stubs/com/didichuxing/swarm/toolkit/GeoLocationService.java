// Stand-in for the plug-in framework's toolkit (outside SDK, not available here): a service the app offers to it.
package com.didichuxing.swarm.toolkit;

import android.location.Location;

public interface GeoLocationService {
    Location getLastLocation();

    void addLocationChangeListener(LocationChangeListener listener);

    void removeLocationChangeListener(LocationChangeListener listener);

    void addLocationObserver(LocationObserver observer);

    void removeLocationObserver(LocationObserver observer);

    String getCityId();
}
