/*
 * Checks the start-page ad flow end to end against a BackendServer on a free local port, whose
 * base URL reaches the app through a system property. Each test first sets up a logged-in session
 * and returns the SplashManager singleton to the state of a new process. Most tests then call
 * refreshSplash and poll until both an entity and its decoded image are in the cache. Next they
 * launch SplashActivity through SplashActivity.start and drive the main looper's virtual clock to
 * step the skip countdown. The server records every request, so helpers read back the sent
 * parameters and the imp/click track events.
 */
package com.peltelin.driver.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peltelin.backend.BackendServer;
import com.peltelin.backend.Driver;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.sdk.DriverAppInfoProvider;
import com.peltelin.driver.sdk.HostProcess;
import com.peltelin.driver.sdk.webview.WebviewActivity;
import com.peltelin.driver.splash.model.SplashResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * J4: the start-page ad is fetched from the backend replacement, cached, and shown by the splash
 * with its skip countdown; without an ad the splash moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private static final String PHONE = "13800000021";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick any free port; baseUrl carries that port, so the host
        // property must be set before anything sends a request.
        backend = BackendServer.start(0);
        System.setProperty(DriverAppInfoProvider.HOST_PROPERTY, backend.baseUrl());
        // The backend's driver for PHONE supplies the did and the ticket that are stored in the
        // session below.
        Driver driver = backend.state().driver(PHONE);
        HostProcess.fresh();
        // The privacy flag is set between fresh() and restart(), so the restarted host starts with
        // privacy already handled.
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);
        HostProcess.restart();
        // the session as login stores it
        AppConfig config = AppConfig.getInstance();
        config.setDriverId(driver.did);
        config.setPhone(PHONE);
        // The token is a ticket the backend issued for this driver, so every request carries a
        // token the server knows.
        config.setToken(backend.state().newTicket(driver));
        config.setLoggedIn(true);
        // SplashManager is a singleton that outlives each test, so its refresh time, cache folder
        // and listeners must be reset here.
        freshManager();
    }

    @After
    public void tearDown() {
        // Cleared so that a later test does not pick up the URL of this stopped server.
        System.clearProperty(DriverAppInfoProvider.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void fetchedAdIsShownWithTheSkipCountdownThenTheTargetOpens() throws Exception {
        SplashManager manager = SplashManager.getInstance();
        manager.refreshSplash();
        // refreshSplash works in the background, so the test polls until the entity and its image
        // can both be read from the cache.
        waitFor("the ad image in the cache", () -> {
            SplashResponse.Entity entity = manager.getValidEntity();
            return entity != null && manager.loadBitmap(entity.getImageExtension()) != null;
        });
        // The last dGetExtraWindowInfo request seen by the server is the one refreshSplash just
        // sent.
        Map<String, String> sent = lastParams("dGetExtraWindowInfo");
        assertEquals("d_swan_startpage", sent.get("resource_name"));
        assertEquals(PHONE, sent.get("phone"));

        Intent target = new Intent(RuntimeEnvironment.getApplication(), Activity.class);
        SplashActivity splash = startSplash(target);
        View image = splash.findViewById(R.id.splash_ad_img);
        TextView jump = splash.findViewById(R.id.splash_jump_tv);
        waitFor("the ad", () -> image.getVisibility() == View.VISIBLE && jump.getVisibility() == View.VISIBLE);
        // 3 s before the first tick; a tick a millisecond later truncates 2999 ms to 2 s
        assertTrue(jump.getText().toString(), jump.getText().toString().matches("Skip [23] s"));
        assertEquals("Details", ((TextView) splash.findViewById(R.id.splash_link_tv)).getText().toString());
        waitFor("the impression track", () -> hasTrack("imp"));

        // the label counts the seconds down; the target opens once they have run out
        for (int i = 0; i < 3 && !"Skip 1 s".contentEquals(jump.getText()); i++) {
            idleFor(1000);
        }
        assertEquals("Skip 1 s", jump.getText().toString());
        // peek does not consume the recorded start, and null here shows the target is not opened
        // while a second remains.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // At most two more virtual seconds pass, and the loop stops at the first recorded activity
        // start.
        for (int i = 0; i < 2 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            idleFor(1000);
        }
        // Unlike peek, getNextStartedActivity consumes the recorded intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anAdAfterAnAnswerWithoutAdsIsCachedToo() throws Exception {
        SplashManager manager = SplashManager.getInstance();
        // what an answer without ads does to the cache
        manager.collectNewEntities(new SplashResponse());
        manager.refreshSplash();
        waitFor("the ad image in the cache", () -> {
            SplashResponse.Entity entity = manager.getValidEntity();
            return entity != null && manager.loadBitmap(entity.getImageExtension()) != null;
        });
    }

    @Test
    public void adLinkOpensTheWebPageWithTheTargetAndSendsTheClickTrack() throws Exception {
        SplashManager manager = SplashManager.getInstance();
        manager.refreshSplash();
        waitFor("the ad image in the cache", () -> {
            SplashResponse.Entity entity = manager.getValidEntity();
            return entity != null && manager.loadBitmap(entity.getImageExtension()) != null;
        });
        Intent target = new Intent(RuntimeEnvironment.getApplication(), Activity.class);
        SplashActivity splash = startSplash(target);
        View link = splash.findViewById(R.id.splash_link_Ll);
        waitFor("the ad link", () -> link.getVisibility() == View.VISIBLE);

        // The click runs synchronously on the main thread, so the started WebviewActivity is
        // already recorded on the next line.
        link.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "static/promo.html", web.getStringExtra("webview_url"));
        // The splash target is handed on inside the webview bundle under webview_target.
        Intent carried = web.getBundleExtra("webview_bundle").getParcelable("webview_target");
        assertEquals(Activity.class.getName(), carried.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        waitFor("the click track", () -> hasTrack("click"));
        // the countdown was stopped: the target is not opened a second time
        idleFor(4000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void withoutACachedAdTheSplashMovesOnAtOnce() throws Exception {
        // This test never calls refreshSplash, so no ad is fetched before the splash starts.
        Intent target = new Intent(RuntimeEnvironment.getApplication(), Activity.class);
        SplashActivity splash = startSplash(target);
        waitFor("the target", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Activity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(splash.findViewById(R.id.splash_jump_tv).getVisibility() == View.VISIBLE);
    }

    private static SplashActivity startSplash(Intent target) {
        // SplashActivity.start needs a running activity to launch from. Robolectric only records
        // the intent, so it is taken from the shadow and built by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SplashActivity.start(host, target);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The manager of a new process: nothing fetched yet, its image folder in this app's files. */
    private static void freshManager() throws Exception {
        SplashManager manager = SplashManager.getInstance();
        // Zeroing the private lastRefreshTime makes the manager look as if it had never refreshed,
        // so a time left by an earlier test cannot affect refreshSplash.
        Field lastRefreshTime = SplashManager.class.getDeclaredField("lastRefreshTime");
        lastRefreshTime.setAccessible(true);
        lastRefreshTime.setLong(manager, 0L);
        // initCacheDir is run again because each Robolectric test gets a new application, and the
        // cache folder must lie in this one's files.
        Method initCacheDir = SplashManager.class.getDeclaredMethod("initCacheDir");
        initCacheDir.setAccessible(true);
        initCacheDir.invoke(manager);
        // Otherwise listeners registered in earlier tests would still be called.
        manager.clearListener();
    }

    private boolean hasTrack(String event) {
        // Scans every adTrack request the server recorded, in any order, and returns true on the
        // first one whose event parameter matches.
        for (Map<String, Object> request : backend.state().requests("adTrack")) {
            @SuppressWarnings("unchecked")
            Map<String, String> params = (Map<String, String>) request.get("params");
            if (event.equals(params.get("event"))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> lastParams(String api) {
        List<Map<String, Object>> requests = backend.state().requests(api);
        // Fails with a message naming the api instead of an index error when nothing was recorded.
        assertFalse("no " + api + " request reached the server", requests.isEmpty());
        return (Map<String, String>) requests.get(requests.size() - 1).get("params");
    }

    private static void idleFor(long millis) {
        // Advances the main looper's virtual clock and runs the tasks that fall due; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of real time, measured with nanoTime.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // idle runs the main-looper tasks posted by background threads, and the sleep gives
            // those threads real time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
