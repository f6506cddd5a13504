/*
 * Tests the location check run before going online, using Robolectric's shadow LocationManager to
 * set the GPS and network providers. The server toggle is switched on through ConfigManager.update
 * with JSON. It is reset after every test, because the singleton would otherwise carry it into the
 * next one. With the toggle off, checkLocationSwitch answers during the call. With it on, the
 * answer comes through the main looper, so the test pumps the looper until it arrives.
 * getLocationSwitchState is checked for GPS-only, network-only and both-off states.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.peltelin.driver.config.ConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The location check before going online: skipped while its server toggle is off, otherwise read
 * from the system location switches.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSwitchTest {

    private static ShadowLocationManager locationManager() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    private static void providers(boolean gps, boolean network) {
        ShadowLocationManager shadow = locationManager();
        // The master location switch is on whenever either provider is, which keeps it consistent
        // with the two provider switches.
        shadow.setLocationEnabled(gps || network);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    @After
    public void tearDown() {
        // ConfigManager is a singleton, so without a reset an allow=1 set by one test would leak
        // into the next.
        ConfigManager.getInstance().reset();
    }

    @Test
    public void checkPassesAtOnceWhileTheToggleIsOff() {
        providers(false, false);
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The result is read straight after the call with no looper idle, so with the toggle off
        // the callback must run synchronously.
        LocationPermissionUtils.checkLocationSwitch(result::set);
        assertEquals(Boolean.TRUE, result.get());
    }

    @Test
    public void checkWithTheToggleOnPassesOnHighAccuracy() throws Exception {
        // allow set to 1 turns the toggle on, so the check now reads the system switches.
        ConfigManager.getInstance().update("{\"driver_check_location_permission_toggle\":{\"allow\":1}}");
        providers(true, true);
        AtomicReference<Boolean> result = new AtomicReference<>();
        LocationPermissionUtils.checkLocationSwitch(result::set);
        // The deadline is 5 s of real time. Each pass runs pending main-looper tasks, since with
        // the toggle on the answer is posted rather than given during the call.
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(Boolean.TRUE, result.get());
    }

    @Test
    public void switchStateNamesWhichProvidersAreOn() {
        Context context = RuntimeEnvironment.getApplication();
        providers(true, false);
        assertEquals(PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY,
                PermissionSwitchUtils.getLocationSwitchState(context));
        providers(false, true);
        assertEquals(PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY,
                PermissionSwitchUtils.getLocationSwitchState(context));
        providers(false, false);
        // The enum constant is compared by identity here, which for an enum gives the same result
        // as equals.
        assertTrue(PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_CLOSE
                == PermissionSwitchUtils.getLocationSwitchState(context));
    }
}
