/*
 * Process-wide facade over LocationController that starts, stops and tunes locating, answers
 * position queries, and fans out callbacks. On startLocate it hands the controller one relay,
 * LocationServiceRelay, which copies each callback to every listener in the shared HashSet; add,
 * remove and dispatch all hold the same lock object. A HandlerThread started in the constructor is
 * offered through getLooper. Start, stop, refresh and frequency changes are synchronized on the
 * instance; queries are not.
 */
package com.peltelin.driver.sdk.app;

import android.os.HandlerThread;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.sdk.location.LocationController;
import com.peltelin.driver.sdk.location.LocationListener;
import com.peltelin.driver.sdk.location.MvpLatLng;
import com.peltelin.driver.sdk.location.MvpLocation;
import com.peltelin.driver.sdk.log.AppLogger;

import java.util.HashSet;

public final class LocationService {
    private static final String logTag = "LocationService -> ";
    /**
     * Guards listeners; shared with LocationServiceRelay, which holds it while dispatching
     * callbacks.
     */
    final Object lock = new Object();
    /**
     * The one listener handed to LocationController; created with this instance so it can reach
     * lock and listeners.
     */
    private final LocationListener locationListener = new LocationServiceRelay(this);
    final HashSet<LocationListener> listeners = new HashSet<>();
    /**
     * Started in the constructor; getLooper returns its Looper when one is available, and
     * otherwise the main Looper.
     */
    private final HandlerThread handlerThread = new HandlerThread("locationService");

    private static final class LocationServiceHolder {
        static final LocationService instance = new LocationService();

        private LocationServiceHolder() {
        }
    }

    private LocationService() {
        this.handlerThread.start();
    }

    public static final LocationService getInstance() {
        return LocationServiceHolder.instance;
    }

    public synchronized void startLocate() {
        AppLogger.getInstance().d("LocationService -> startLocate");
        ensureLooperReady();
        LocationController.getInstance().setLocationListener(this.locationListener);
        LocationController.getInstance().startLocate();
    }

    public synchronized void refreshLocation() {
        LocationController.getInstance().refreshLocation();
    }

    public synchronized void stopLocate() {
        AppLogger.getInstance().d("LocationService -> stopLocate");
        ensureLooperReady();
        LocationController.getInstance().clearLocationListener();
        LocationController.getInstance().stopLocate();
    }

    public synchronized void updateLocateFrequency(DIDILocationUpdateOption.IntervalMode intervalMode) {
        AppLogger.getInstance().d("LocationService -> updateLocateFrequency " + intervalMode);
        ensureLooperReady();
        LocationController.getInstance().updateLocateFrequency(intervalMode);
    }

    public double getLatitude() {
        ensureLooperReady();
        // Returns 0 until the controller reports a ready location; 0 is also a valid coordinate,
        // so check isLocationReady to tell the two apart.
        return LocationController.getInstance().isLocationReady() ? LocationController.getInstance().getLocation().getLatitude() : 0;
    }

    public double getLongitude() {
        ensureLooperReady();
        return LocationController.getInstance().isLocationReady() ? LocationController.getInstance().getLocation().getLongitude() : 0;
    }

    public MvpLatLng getLatLng() {
        ensureLooperReady();
        // Unlike getLatitude, this does not check readiness: whatever the controller returns is
        // passed through.
        return LocationController.getInstance().getLatLng();
    }

    public MvpLocation getLocation() {
        ensureLooperReady();
        return LocationController.getInstance().getLocation();
    }

    public boolean isLocationReady() {
        return LocationController.getInstance().isLocationReady();
    }

    public final boolean isLocating() {
        return LocationController.getInstance().isLocating();
    }

    public final boolean isPermissionGranted() {
        return LocationController.isPermissionGranted();
    }

    /** The last fix came from a mock location provider. */
    public final boolean isMockLocation() {
        MvpLocation location = LocationController.getInstance().getLocation();
        // False when there is no location yet, as well as for a real fix.
        return location != null && location.isMock();
    }

    public final void addLocationListener(LocationListener locationListener) {
        synchronized (this.lock) {
            // HashSet ignores a listener that is already present, so adding one twice registers it
            // once and a single remove drops it.
            this.listeners.add(locationListener);
        }
    }

    public final void removeLocationListener(LocationListener locationListener) {
        synchronized (this.lock) {
            this.listeners.remove(locationListener);
        }
    }

    public MvpLocation.CoordinateType getCoordinateType() {
        return LocationController.getInstance().getCoordinateType();
    }

    public Looper getLooper() {
        ensureLooperReady();
        // getLooper on a started HandlerThread waits until its Looper exists and returns null if
        // the thread is not alive; in that case the main Looper is used.
        if (this.handlerThread.getLooper() != null) {
            AppLogger.getInstance().d("LocationService -> use HandlerThread Looper");
            return this.handlerThread.getLooper();
        }
        AppLogger.getInstance().d("LocationService -> use MainThread Looper");
        return Looper.getMainLooper();
    }

    // Makes sure the worker thread is running and a main looper exists.
    private void ensureLooperReady() {
        if (!this.handlerThread.isAlive()) {
            this.handlerThread.start();
        }
        if (Looper.getMainLooper() == null) {
            Looper.prepare();
        }
    }
}
