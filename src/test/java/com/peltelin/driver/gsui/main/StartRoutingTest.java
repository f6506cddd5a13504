/*
 * Routes app launches through StartActivity under Robolectric and checks which screen is started
 * next. Each test sets the session with signIn and the GPS state, then builds the launching
 * activity. It pulls started intents from the application's shadow queue in order with
 * nextStarted; each call consumes one entry, so a later peekNextStartedActivity returning null
 * proves nothing else was started. The back-to-caller test also polls the main looper with its own
 * waitFor, because a hook set up by the app's background start-up must exist before the splash is
 * built.
 */
package com.peltelin.driver.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.peltelin.backend.BackendServer;
import com.peltelin.backend.Driver;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverAppInfoProvider;
import com.peltelin.driver.sdk.HostProcess;
import com.peltelin.driver.sdk.LauncherActivity;
import com.peltelin.driver.sdk.util.NavBackManager;
import com.peltelin.driver.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * J3: the start page routes a launch: a signed-in driver through the splash to the home, a driver
 * who is not signed in to the login start, and with GPS off only the no-GPS dialog, which ends the
 * app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
    private static final String PHONE = "13800000031";
    /**
     * These two are compared as strings with the component class names of started intents.
     */
    private static final String MAIN_ACTIVITY = "com.peltelin.driver.gsui.main.MainActivity";
    private static final String LOGIN_ACTIVITY = "com.didi.unifylogin.entrance.OneLoginActivity";

    private BackendServer backend;

    /** A page of the app that is already open. */
    public static class OpenPage extends BaseRawActivity {
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(DriverAppInfoProvider.HOST_PROPERTY, backend.baseUrl());
        HostProcess.fresh();
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);
        HostProcess.restart();
        gps(true);
        ShadowProcess.clearKilledProcesses();
    }

    @After
    public void tearDown() {
        // Resets the NavBackManager singleton so back-button state from one test cannot reach the
        // next.
        NavBackManager.getInstance().reset();
        System.clearProperty(DriverAppInfoProvider.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void signedInLaunchPassesTheSplashToTheHomeWithTheCallersBackButton() throws Exception {
        signIn();
        Intent launch = new Intent("com.peltelin.driver.intent.action.MAIN",
                Uri.parse("peltelin://rebound?backUrl=caller%3A%2F%2Fhome&backText=Back%20to%20caller&packageName=com.caller&style=1"));
        // another app's link reaches the launcher screen through the manifest, which hands it on
        assertEquals(LauncherActivity.class.getName(),
                launch.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        // Robolectric never starts the next activity by itself. The launcher's started intent is
        // taken from the queue and replayed into a StartActivity built here, and the splash and
        // home are followed the same way.
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        Intent startIntent = nextStarted();
        assertEquals(StartActivity.class.getName(), startIntent.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, startIntent).setup().get();

        // With a signed-in session the start page finishes itself and starts the splash.
        assertTrue(start.isFinishing());
        Intent splashIntent = nextStarted();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        // the back-to-caller button waits for the app's background start-up to hook the pages
        waitFor("the back-to-caller hook",
                () -> Robolectric.buildActivity(Activity.class).setup().get().findViewById(R.id.nav_back_layout) != null);
        // The splash is built only after a fresh plain Activity shows nav_back_layout, so its
        // nav_back_text can carry the link's backText.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        assertEquals("Back to caller", ((TextView) splash.findViewById(R.id.nav_back_text)).getText().toString());

        // the splash moves on to the home (at once without a cached ad, else when its countdown ends)
        waitFor("the home", () -> {
            // Each poll moves the main looper's clock 250 ms, so a splash countdown can run out
            // within the waitFor limit. It only peeks, so the home's intent stays queued for
            // nextStarted below.
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        assertEquals(MAIN_ACTIVITY, nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchWithoutASessionReachesTheLoginStart() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                new Intent("com.peltelin.driver.intent.action.MAIN")).setup().get();

        // With no session the start page finishes and starts the login entry, and that is the only
        // screen started.
        assertTrue(start.isFinishing());
        assertEquals(LOGIN_ACTIVITY, nextStarted().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void withGpsOffOnlyTheNoGpsDialogShowsAndItEndsTheApp() throws Exception {
        signIn();
        gps(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                new Intent("com.peltelin.driver.intent.action.MAIN")).setup().get();
        // Runs posted main-thread work before the checks. With GPS off the start page must stay
        // open, start nothing, and show a dialog whose title is R.string.tip_no_gps.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(start.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(start.getString(R.string.tip_no_gps),
                ((TextView) dialog.findViewById(R.id.confirm_dialog_title)).getText().toString());

        // The positive button must kill this process, as ShadowProcess records it, and finish the
        // start page.
        dialog.findViewById(R.id.confirm_dialog_positive).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(start.isFinishing());
    }

    @Test
    public void relaunchWhileThePagesAreOpenOnlyClosesTheStartPage() throws Exception {
        signIn();
        // Setting up OpenPage first stands for a page already open. A launch then only finishes
        // the start page and starts nothing.
        Robolectric.buildActivity(OpenPage.class).setup();
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                new Intent("com.peltelin.driver.intent.action.MAIN")).setup().get();

        assertTrue(start.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** The session as login stores it. */
    private void signIn() {
        // Unlike HomeScreenTest's open(), the ticket goes to AppConfig.setToken and the logged-in
        // flag is set. This is the session these routing tests expect the start page to accept.
        Driver driver = backend.state().driver(PHONE);
        AppConfig config = AppConfig.getInstance();
        config.setDriverId(driver.did);
        config.setPhone(PHONE);
        config.setToken(backend.state().newTicket(driver));
        config.setLoggedIn(true);
    }

    private static void gps(boolean on) {
        Context context = RuntimeEnvironment.getApplication();
        // The location switch and the GPS provider are set together, so both report the same
        // state.
        ShadowLocationManager shadow = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        shadow.setLocationEnabled(on);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent from the queue, so repeated calls walk the
        // starts in order. A null means nothing is left, and the assert fails with its message.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s on the monotonic nanoTime clock (10_000_000_000 ns). The condition
        // is checked before any idling, so one that is already true returns at once.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Between checks the main looper runs its due tasks and the thread sleeps 20 ms, which
            // gives background work real time to run. A condition that stays false ends in an
            // AssertionError that names what was awaited.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
