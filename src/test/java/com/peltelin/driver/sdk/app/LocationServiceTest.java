/*
 * Checks that LocationService delivers fixes from the system LocationManager to its listeners,
 * even when the location permission arrives after startLocate, and that stopLocate ends delivery.
 * Fixes are injected through the Robolectric LocationManager shadow and collected by one listener
 * into received. waitForFixes polls that list while idling the main looper. The service is a
 * process-wide singleton, so each test starts and ends with stopLocate and removes its listener,
 * or state would carry into the next test.
 */
package com.peltelin.driver.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.peltelin.driver.sdk.location.LocationListener;
import com.peltelin.driver.sdk.location.MvpLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Location under the home and order jobs: LocationService locates over the system location
 * manager, also when the permission comes after the start.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /**
     * Copy-on-write, so fixes added by the service while the test polls size() need no locking.
     */
    private final List<MvpLocation> received = new CopyOnWriteArrayList<>();
    private final LocationListener listener = received::add;

    @Before
    public void setUp() {
        // a new process locates from scratch: earlier tests may have left the singleton locating
        LocationService.getInstance().stopLocate();
    }

    @After
    public void tearDown() {
        // The singleton keeps listeners and locating state across tests, so both are undone here.
        LocationService.getInstance().removeLocationListener(listener);
        LocationService.getInstance().stopLocate();
    }

    private static Location fix(double lat, double lng) {
        // Accuracy and both timestamps are filled in so the fix is as complete as a provider's
        // fix.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private void waitForFixes(int count) throws Exception {
        // A 5 s bound. Idling runs fixes posted to the main thread, and the sleep lets other
        // threads deliver theirs.
        long end = System.nanoTime() + 5_000_000_000L;
        while (received.size() < count) {
            if (System.nanoTime() > end) {
                throw new AssertionError("no location fix arrived");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void fixesReachListenersOnceThePermissionIsGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationService service = LocationService.getInstance();
        service.addLocationListener(listener);

        // Started before the permission is granted, yet the service already counts as locating.
        service.startLocate();
        assertTrue(service.isLocating());

        // what MainActivity does when the location permission is granted
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Called after the grant so the service can register for updates with the permission now
        // in place.
        service.refreshLocation();
        shadowOf(lm).simulateLocation(fix(31.2304, 121.4737));
        waitForFixes(1);
        // the next fix comes after the update interval (10 s at most, in battery-save mode)
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        shadowOf(lm).simulateLocation(fix(31.2310, 121.4740));
        waitForFixes(2);

        // After two fixes the service reports the later one; 1e-9 is only floating-point
        // tolerance.
        assertEquals(31.2310, service.getLocation().getLatitude(), 1e-9);
        assertEquals(121.4740, service.getLocation().getLongitude(), 1e-9);
        // getLatLng carries the same coordinates as getLocation.
        assertEquals(121.4740, service.getLatLng().longitude, 1e-9);
    }

    @Test
    public void listenersMayLeaveInTheirStatusCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService service = LocationService.getInstance();
        List<String> heard = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each listener removes itself from inside its own status callback, while the service
            // is still delivering that status.
            service.addLocationListener(new LocationListener() {
                @Override
                public void onLocationChanged(MvpLocation location) {
                }

                @Override
                public void onStatusUpdate(String provider, int status, String description) {
                    service.removeLocationListener(this);
                    heard.add(description);
                }
            });
        }
        service.startLocate();

        // Turning GPS off makes the manager report the provider's status, which the service passes
        // on as disabled.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Bounded at 2 s without throwing; if fewer arrive, the assertion below shows what was
        // heard.
        long end = System.nanoTime() + 2_000_000_000L;
        while (heard.size() < 3 && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        // Exactly three entries: every listener heard the status once, none was skipped by the
        // removals and none heard it twice.
        assertEquals(Arrays.asList("disabled", "disabled", "disabled"), heard);
    }

    @Test
    public void stopLocateEndsTheUpdates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService service = LocationService.getInstance();
        service.addLocationListener(listener);
        service.startLocate();
        shadowOf(lm).simulateLocation(fix(31.2304, 121.4737));
        waitForFixes(1);

        service.stopLocate();
        // After stopping, 2 s of looper time pass so any update still scheduled would have run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // A fix far from the first one; had it arrived, both the count and the latitude below
        // would change.
        shadowOf(lm).simulateLocation(fix(39.9042, 116.4074));
        // Sleeping and then idling gives a delivery from another thread and from the main looper a
        // chance before the check.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals(31.2304, service.getLocation().getLatitude(), 1e-9);
    }
}
