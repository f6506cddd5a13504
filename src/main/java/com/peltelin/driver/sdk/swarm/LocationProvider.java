/*
 * Adapts the app's LocationService to Swarm's GeoLocationService. The last location is read on
 * demand. Live fixes arrive through the adapter installed by the posted registrar; each fix is
 * converted to an android.location.Location and pushed to change listeners as a
 * LocationChangeEvent. The city id is reported as "-1", both from getCityId and in each converted
 * location's extras.
 */
package com.peltelin.driver.sdk.swarm;

import android.location.Location;
import android.os.Bundle;

import com.didi.sdk.util.ThreadUtil;
import com.didichuxing.swarm.toolkit.GeoLocationService;
import com.didichuxing.swarm.toolkit.LocationChangeEvent;
import com.didichuxing.swarm.toolkit.LocationChangeListener;
import com.didichuxing.swarm.toolkit.LocationObserver;
import com.peltelin.driver.sdk.AppContext;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.location.MvpLocation;
import com.peltelin.driver.sdk.log.AppLogger;

import java.util.Vector;

final class LocationProvider implements GeoLocationService {

    private final Vector<LocationObserver> locationObservers = new Vector<>();
    private final Vector<LocationChangeListener> locationChangeListeners = new Vector<>();

    public LocationProvider(AppContext sdkContext) {
        // Registration is posted rather than done here, so fixes that arrive before the posted
        // task runs are never dispatched.
        ThreadUtil.post(new LocationCallbackRegistrar(this));
    }

    @Override
    public Location getLastLocation() {
        MvpLocation location = LocationService.getInstance().getLocation();
        // Null when LocationService has no location, since toAndroidLocation maps null to null.
        return toAndroidLocation(location);
    }

    @Override
    public void addLocationChangeListener(LocationChangeListener listener) {
        locationChangeListeners.add(listener);
    }

    @Override
    public void removeLocationChangeListener(LocationChangeListener listener) {
        locationChangeListeners.remove(listener);
    }

    @Override
    public void addLocationObserver(LocationObserver listener) {
        locationObservers.add(listener);
    }

    @Override
    public void removeLocationObserver(LocationObserver listener) {
        locationObservers.remove(listener);
    }

    @Override
    public String getCityId() {
        return "-1";
    }

    void dispatchLocation(MvpLocation location) {
        // With no change listeners the method returns at once, which also skips the
        // verified-session log line below.
        if (locationChangeListeners.isEmpty()) {
            return;
        }
        LocationChangeEvent event = new LocationChangeEvent(this, toAndroidLocation(location));
        // Listeners are called from a copied array, so a listener that removes itself during its
        // callback does not disturb this loop. A listener added meanwhile is first called on the
        // next fix.
        LocationChangeListener[] snapshot = locationChangeListeners.toArray(new LocationChangeListener[locationChangeListeners.size()]);
        for (LocationChangeListener listener : snapshot) {
            if (listener != null) {
                listener.onLocationChanged(event);
            }
        }

        // 日志上传 apollo 信息
        // The location is written to the app log only for verified sessions.
        if (DriverSessionProxy.getInstance().isVerified()) {
            AppLogger.getInstance().log("apollo location:" + location.toString());
        }
    }

    private Location toAndroidLocation(MvpLocation location) {
        if (location == null) {
            return null;
        }
        // Copies the provider name, coordinates, altitude, accuracy, bearing, speed and time. The
        // extras hold only city_id "-1".
        Location androidLocation = new Location(location.getProvider());
        Bundle bundle = new Bundle();
        // 定位数据没有cityid信息
        bundle.putString("city_id", "-1");
        androidLocation.setLatitude(location.getLatitude());
        androidLocation.setLongitude(location.getLongitude());
        androidLocation.setAltitude(location.getAltitude());
        androidLocation.setAccuracy(location.getAccuracy());
        androidLocation.setBearing(location.getBearing());
        androidLocation.setExtras(bundle);
        androidLocation.setSpeed(location.getSpeed());
        androidLocation.setTime(location.getTime());
        return androidLocation;
    }
}
