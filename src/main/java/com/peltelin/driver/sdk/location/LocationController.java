/*
 * Runs location through the system LocationManager as one process-wide instance. startLocate asks
 * the GPS and network providers for continuous updates, refreshLocation asks them for one-shot
 * fixes, and updateLocateFrequency registers again with a new interval. Every fix from either
 * system listener goes through onNewLocation, which wraps it in an MvpLocation, stores it as the
 * latest fix the getters read, and hands it to the one registered LocationListener. The locating
 * and registered flags change only inside synchronized methods. Errors and provider status go to
 * the same listener, which may be null.
 */
package com.peltelin.driver.sdk.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates over the system LocationManager (GPS and network providers) and passes every fix to
 * one listener. Fixes are in WGS-84, as the system gives them.
 */
public final class LocationController {

    /**
     * Codes passed to onLocationError: the first when neither location permission is granted, the
     * second when no provider exists or a provider request throws.
     */
    private static final int ERROR_NO_PERMISSION = 1;
    private static final int ERROR_NO_PROVIDER = 2;

    /**
     * Milliseconds passed to requestLocationUpdates; the high-frequency interval is used until
     * updateLocateFrequency selects the battery-save mode.
     */
    private static final long INTERVAL_HIGH_FREQUENCY_MS = 1000L;
    private static final long INTERVAL_BATTERY_SAVE_MS = 10000L;

    private static final LocationController INSTANCE = new LocationController();

    /**
     * Receives the continuous updates; removing it drops every provider registration made with it
     * in one call.
     */
    private final android.location.LocationListener systemListener = new SystemListener();
    /** Kept apart from systemListener, whose continuous request a single request would replace. */
    private final android.location.LocationListener singleListener = new SystemListener();

    /**
     * These fields are read without the lock by the getters and the system callbacks, so they are
     * volatile; the flags and intervalMs are written only inside the synchronized methods.
     */
    private volatile LocationListener listener;
    /**
     * Latest fix from any request; null until the first one arrives and not cleared by stopLocate,
     * so the getters keep returning the last fix after locating stops.
     */
    private volatile MvpLocation location;
    /**
     * locating means the caller asked for updates, registered means at least one provider took the
     * continuous request; locating true with registered false is the state that refreshLocation
     * retries.
     */
    private volatile boolean locating;
    private volatile boolean registered;
    private volatile long intervalMs = INTERVAL_HIGH_FREQUENCY_MS;

    private LocationController() {
    }

    public static LocationController getInstance() {
        return INSTANCE;
    }

    /**
     * Either fine or coarse permission is enough; checkAndGetProviders calls this first and
     * reports the permission error when it is false.
     */
    public static boolean isPermissionGranted() {
        Context context = DriverApplication.getInstance();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only one listener is held, so this replaces any earlier one; fixes that arrive while none is
     * set are still stored in location.
     */
    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public void clearLocationListener() {
        this.listener = null;
    }

    /**
     * Locating stays on until stopLocate, also while the permission is missing: the updates are
     * then asked for on the next refreshLocation (which the app calls once the permission is given).
     */
    public synchronized void startLocate() {
        // A second start while locating does nothing, so the providers are not registered twice.
        if (locating) {
            return;
        }
        // Set before requesting, so locating stays on even when requestUpdates returns false for
        // missing permission or providers.
        locating = true;
        registered = requestUpdates();
    }

    public synchronized void stopLocate() {
        // Both flags drop and both listeners are removed, which cancels a pending one-shot request
        // as well as the continuous updates.
        locating = false;
        registered = false;
        LocationManager lm = getLocationManager();
        if (lm != null) {
            lm.removeUpdates(systemListener);
            lm.removeUpdates(singleListener);
        }
    }

    /** Asks each provider for one new fix; while locating could not ask for updates yet, asks for them instead. */
    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public synchronized void refreshLocation() {
        // When startLocate could not register, this retries the continuous request instead of
        // sending one-shot requests, and returns whether or not the retry succeeds.
        if (locating && !registered) {
            // the updates now asked for bring the next fix
            registered = requestUpdates();
            return;
        }
        // Permission and providers are checked again on every refresh; an empty list has already
        // been reported to the listener as an error.
        List<String> providers = checkAndGetProviders();
        if (providers.isEmpty()) {
            return;
        }
        LocationManager lm = getLocationManager();
        // Both the one-shot and the continuous requests use the LocationService looper, so their
        // fixes reach onNewLocation on that same thread.
        Looper looper = LocationService.getInstance().getLooper();
        for (String provider : providers) {
            try {
                // One request per provider; a provider that throws is reported and the remaining
                // providers are still tried.
                lm.requestSingleUpdate(provider, singleListener, looper);
            } catch (RuntimeException e) {
                reportError(provider, ERROR_NO_PROVIDER, String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Any mode other than battery-save, null included, maps to the high-frequency interval.
     */
    public synchronized void updateLocateFrequency(DIDILocationUpdateOption.IntervalMode intervalMode) {
        long interval = intervalMode == DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE
                ? INTERVAL_BATTERY_SAVE_MS : INTERVAL_HIGH_FREQUENCY_MS;
        // An unchanged interval skips registering again. Example: starting at 1000 ms,
        // BATTERY_SAVE sets 10000 ms and registers again; a second BATTERY_SAVE call returns here.
        if (interval == intervalMs) {
            return;
        }
        intervalMs = interval;
        // Only an active registration is renewed: the old request is removed first, then requested
        // again with the new intervalMs. When not registered, the next requestUpdates from
        // startLocate or refreshLocation picks up the new interval.
        if (registered) {
            getLocationManager().removeUpdates(systemListener);
            registered = requestUpdates();
        }
    }

    public double getSpeed() {
        MvpLocation current = location;
        return current == null ? 0 : current.getSpeed();
    }

    public double getBearing() {
        MvpLocation current = location;
        return current == null ? 0 : current.getBearing();
    }

    public MvpLatLng getLatLng() {
        MvpLocation current = location;
        return current == null ? null : new MvpLatLng(current.getLatitude(), current.getLongitude());
    }

    public MvpLocation getLocation() {
        return location;
    }

    public boolean isLocationReady() {
        return location != null;
    }

    public boolean isLocating() {
        return locating;
    }

    public MvpLocation.CoordinateType getCoordinateType() {
        return MvpLocation.CoordinateType.WGS_84;
    }

    /**
     * Registers systemListener with each usable provider at intervalMs and zero minimum distance,
     * and returns true when at least one provider accepted. Along the way it keeps the newest
     * last-known fix by time; for example, GPS at time 5000 and network at 7000 keeps the network
     * fix.
     */
    @SuppressLint("MissingPermission")
    private boolean requestUpdates() {
        List<String> providers = checkAndGetProviders();
        if (providers.isEmpty()) {
            return false;
        }
        LocationManager lm = getLocationManager();
        Looper looper = LocationService.getInstance().getLooper();
        Location newest = null;
        boolean requested = false;
        for (String provider : providers) {
            try {
                lm.requestLocationUpdates(provider, intervalMs, 0f, systemListener, looper);
                requested = true;
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (RuntimeException e) {
                reportError(provider, ERROR_NO_PROVIDER, String.valueOf(e.getMessage()));
            }
        }
        // The cached fix is delivered only when none is stored yet, so a newer stored fix is never
        // replaced by an older cached one.
        if (newest != null && location == null) {
            onNewLocation(newest);
        }
        return requested;
    }

    /** The usable providers; reports an error and gives none without permission or provider. */
    private List<String> checkAndGetProviders() {
        // Only GPS and network are used, in that order, and only when the system lists them; any
        // other provider the system lists is ignored.
        List<String> providers = new ArrayList<>();
        if (!isPermissionGranted()) {
            reportError(null, ERROR_NO_PERMISSION, "location permission not granted");
            return providers;
        }
        LocationManager lm = getLocationManager();
        // A missing LocationManager is treated like an empty provider list and reported as no
        // provider.
        List<String> all = lm == null ? null : lm.getAllProviders();
        if (all != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (all.contains(provider)) {
                    providers.add(provider);
                }
            }
        }
        if (providers.isEmpty()) {
            reportError(null, ERROR_NO_PROVIDER, "no location provider");
        }
        return providers;
    }

    /**
     * Runs on the LocationService looper for system callbacks, or on the caller's thread under the
     * controller lock when requestUpdates delivers a cached fix. The fix is stored before the
     * listener runs, so getLocation inside the callback already returns it.
     */
    private void onNewLocation(Location systemLocation) {
        MvpLocation mvpLocation = new MvpLocation(systemLocation, getCoordinateType());
        location = mvpLocation;
        // The listener is read once into a local, here and in the report methods, so a concurrent
        // clearLocationListener cannot null it between the check and the call.
        LocationListener current = listener;
        if (current != null) {
            current.onLocationChanged(mvpLocation);
        }
    }

    private void reportError(String provider, int errorCode, String reason) {
        LocationListener current = listener;
        if (current != null) {
            current.onLocationError(provider, errorCode, reason);
        }
    }

    private void reportStatus(String provider, int status, String description) {
        LocationListener current = listener;
        if (current != null) {
            current.onStatusUpdate(provider, status, description);
        }
    }

    private static LocationManager getLocationManager() {
        return (LocationManager) DriverApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * One class serves both system listeners; onStatusChanged passes the system status through,
     * while enable and disable send fixed codes with a description.
     */
    private final class SystemListener implements android.location.LocationListener {

        @Override
        public void onLocationChanged(Location systemLocation) {
            onNewLocation(systemLocation);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            reportStatus(provider, status, "status");
        }

        @Override
        public void onProviderEnabled(String provider) {
            reportStatus(provider, 1, "enabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            reportStatus(provider, 0, "disabled");
        }
    }
}
