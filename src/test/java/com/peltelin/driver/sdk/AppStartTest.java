/*
 * Checks that a newly started app process runs its application lifecycle listeners only when
 * privacy consent is stored. Each test first drops leftover statics through HostProcess.fresh.
 * HostProcess.restart then builds and creates a new DriverApplication. Pages built after that
 * drive the listeners, and effects begun on background threads are polled with waitFor while the
 * main looper is idled. In the consent test the flag is set before restart, so the new application
 * already has it when it is created.
 */
package com.peltelin.driver.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.util.NavBackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * J1: the app start dispatches the application lifecycle to every registered listener, and only
 * after the privacy consent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps app statics between tests, so the old process's singletons and lists
        // are dropped before anything here runs.
        HostProcess.fresh();
        // A crash hook installed during an earlier test is removed, so it cannot catch this test's
        // exceptions.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The singleton may still be locating from an earlier test; without this the location wait
        // below could pass on old state.
        LocationService.getInstance().stopLocate();
    }

    @After
    public void tearDown() {
        // The intent parsed in the consent test leaves back-to-caller state in this singleton,
        // which would put the button on pages of later tests.
        NavBackManager.getInstance().reset();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The bound is 5 s (5,000,000,000 ns). Each round runs pending main-looper tasks and
        // sleeps 20 ms so background threads can finish their part.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static Activity page() {
        // setup() takes the page through create, start and resume, which is what drives the
        // registered activity lifecycle callbacks.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void withConsentEveryRegisteredListenerStarts() throws Exception {
        // Consent goes in before the restart so the new application is created with it.
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);
        HostProcess.restart();

        // DriverApplicationLifecycleListener: activity bookkeeping (its crash hook is set once per
        // class loader, which the test sandbox keeps between tests, so it is not a sign here)
        page();
        // The restart made a new application, so the count starts from zero and only this one
        // resumed page is counted.
        assertEquals(1, DriverApplication.getInstance().resumedActivityCount);
        // ExtendedApplicationLifecycleListener: location starts in the background
        waitFor("location start", () -> LocationService.getInstance().isLocating());
        // DriverApplicationDelegate: its background init puts the back-to-caller button on pages
        NavBackManager.getInstance().parseIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("peltelin://rebound?backUrl=caller%3A%2F%2Fhome&backText=Back%20to%20caller&style=1")));
        // A new page is built on every poll because the button is added when a page is set up, and
        // only once the background init has finished.
        waitFor("back-to-caller button", () -> page().findViewById(R.id.nav_back_layout) != null);
        Activity page = page();
        assertEquals("Back to caller", ((TextView) page.findViewById(R.id.nav_back_text)).getText().toString());
        // DriverLoginApplicationLifecycleListener: tracks the page and closes it on logout
        assertTrue(DriverLoginApplicationLifecycleListener.activities.containsKey(page));
        LocalBroadcastManager.getInstance(DriverApplication.getInstance())
                .sendBroadcast(new Intent("driver.intent.action.loginOut_success"));
        // The logout broadcast is delivered through the main looper, hence the idle before
        // checking that the tracked page finishes.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutConsentNoListenerRuns() throws Exception {
        // the background start-up of an earlier process in this sandbox may still start location
        Thread.sleep(500);
        // Whatever that earlier start-up began is stopped before the restart, so a later
        // isLocating can only come from this process.
        LocationService.getInstance().stopLocate();
        HostProcess.restart();

        Activity page = page();
        // Zero resumed pages and no tracked page show that no listener was dispatched to.
        assertEquals(0, DriverApplication.getInstance().resumedActivityCount);
        assertFalse(DriverLoginApplicationLifecycleListener.activities.containsKey(page));
        // Gives a background location start, had one begun, time to show before the check.
        Thread.sleep(200);
        assertFalse(LocationService.getInstance().isLocating());
    }
}
