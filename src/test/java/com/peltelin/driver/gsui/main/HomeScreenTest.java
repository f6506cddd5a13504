/*
 * Drives MainActivity under Robolectric against a BackendServer started for each test, and checks
 * what the home shows for the signed-in driver. Each test first configures the server for a driver
 * through OnlineTestSupport.admin. open() then writes that driver's id, phone and ticket into the
 * app's singletons and builds the activity. The assertions read the view tree's texts or the
 * fragment manager, and waitFor polls because the home's content is not in place when setup
 * returns. setUp resets process statics and the card repository, so every test starts from the
 * same state.
 */
package com.peltelin.driver.gsui.main;

import static com.peltelin.driver.homepage.OnlineTestSupport.texts;
import static com.peltelin.driver.homepage.OnlineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.peltelin.backend.BackendServer;
import com.peltelin.backend.Driver;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.main.homepage.component.msgcardcomp.data.MsgCardRepository;
import com.peltelin.driver.gsui.main.homepage.view.ErrorPageFragment;
import com.peltelin.driver.home.banner.internal.PopupDialogFragment;
import com.peltelin.driver.homepage.OnlineTestSupport;
import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.sdk.DriverAppInfoProvider;
import com.peltelin.driver.sdk.HostProcess;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * J7: a logged-in driver's MainActivity shows the home the backend serves for that driver (title,
 * menu rows), the popup banner after start-up, and the message cards the two buttons add and
 * clear; an unregistered driver gets the registration page; a session without a phone is logged
 * out.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The server for one test. Its base URL is what the app is pointed at, and its state() creates
     * drivers and tickets.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // Sets the property named by DriverAppInfoProvider.HOST_PROPERTY to this test's server
        // URL. This happens before the process restart below, and tearDown clears it.
        System.setProperty(DriverAppInfoProvider.HOST_PROPERTY, backend.baseUrl());
        HostProcess.fresh();
        // Between fresh() and restart() the message cards are emptied and the privacy prompt is
        // marked handled. The restarted home therefore begins with no cards and with privacy
        // already dealt with.
        MsgCardRepository.clearAll();
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);
        HostProcess.restart();
    }

    /** Robolectric keeps statics between tests: drop the home's, as a new process would. */
    @After
    public void tearDown() {
        // Clears the host property before stopping the server, so nothing after this test still
        // points at a stopped server.
        System.clearProperty(DriverAppInfoProvider.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void eachDriverGetsTheirHomeWithBannerAndMessageCards() throws Exception {
        Driver li = backend.state().driver("13800000011");
        Driver wang = backend.state().driver("13800000012");
        // The menus value is JSON inside a form-style query, so encode() escapes it. Each driver
        // gets one menu row with its own title, value and unit, and that is what tells the two
        // homes apart below.
        OnlineTestSupport.admin(backend, "home", "phone=" + li.phone + "&menus=" + encode("[{\"title\":\"Orders today\",\"value\":\"7\",\"unit\":\"orders\"}]"));
        OnlineTestSupport.admin(backend, "home", "phone=" + wang.phone + "&menus=" + encode("[{\"title\":\"Income today\",\"value\":\"88.50\",\"unit\":\"yuan\"}]"));

        ActivityController<MainActivity> first = open(li);
        MainActivity home = first.get();
        // A row shows its value and unit joined by a space, so Li's row {value 7, unit orders}
        // reads "7 orders". Wang's "88.50 yuan" must be absent, which shows this home is Li's and
        // not a shared one.
        waitFor("Li's menu", () -> texts(home.getWindow().getDecorView()).contains("7 orders"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Orders today"));
        assertFalse(texts(home.getWindow().getDecorView()).contains("88.50 yuan"));
        assertTrue(home.findViewById(R.id.personalCenterBtn).isShown());
        assertTrue(home.findViewById(R.id.msgCenterBtn).isShown());

        // the popup banner comes after the start-up delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.STARTUP_DELAY_MS));
        // idleFor advances the paused main looper's clock by exactly the start-up delay, which
        // runs the delayed popup. The fragment is then found by its tag, must be a showing
        // PopupDialogFragment, and is closed with closeAll before the message buttons are tapped.
        waitFor("the popup banner", () -> {
            Fragment popup = home.getSupportFragmentManager().findFragmentByTag("PopupFragment");
            return popup instanceof PopupDialogFragment && ((PopupDialogFragment) popup).isShowing();
        });
        ((PopupDialogFragment) home.getSupportFragmentManager().findFragmentByTag("PopupFragment")).closeAll();

        // Tapping addMsg must yield a card whose text contains "mText" and must make the tips dot
        // VISIBLE. clearMsg must remove every such text, so the check uses noneMatch rather than a
        // count.
        home.findViewById(R.id.addMsg).performClick();
        waitFor("a message card", () -> texts(home.getWindow().getDecorView()).stream().anyMatch(text -> text.contains("mText")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.msgTipsDotView).getVisibility());
        home.findViewById(R.id.clearMsg).performClick();
        waitFor("no message card", () -> texts(home.getWindow().getDecorView()).stream().noneMatch(text -> text.contains("mText")));

        // The first activity goes through pause, stop and destroy in that order before the second
        // opens. The 1100 ms sleep is just over the one-second window, so Wang's home is not
        // dropped as a repeat.
        first.pause().stop().destroy();
        // the home drops a refresh that comes within a second of the last one
        Thread.sleep(1100);
        MainActivity second = open(wang).get();
        // Wang's row must appear and Li's must not, so the second home carries nothing over from
        // the first.
        waitFor("Wang's menu", () -> texts(second.getWindow().getDecorView()).contains("88.50 yuan"));
        assertFalse(texts(second.getWindow().getDecorView()).contains("7 orders"));
    }

    @Test
    public void unregisteredDriverGetsTheRegistrationPage() throws Exception {
        Driver driver = backend.state().driver("13800000013");
        // The server is told reg_status=0 for this driver. The test then expects a "page_web"
        // fragment instead of "page_home".
        OnlineTestSupport.admin(backend, "home", "phone=" + driver.phone + "&reg_status=0");

        MainActivity home = open(driver).get();
        waitFor("the registration page",
                () -> home.getSupportFragmentManager().findFragmentByTag("page_web") != null);
        Fragment page = home.getSupportFragmentManager().findFragmentByTag("page_web");
        assertTrue(page instanceof ErrorPageFragment);
        // The page's "webview_url" argument must be the server's base URL with
        // "static/register.html" appended.
        assertEquals(backend.baseUrl() + "static/register.html", page.getArguments().getString("webview_url"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("page_home"));
    }

    @Test
    public void sessionWithoutPhoneIsLoggedOut() throws Exception {
        Driver driver = backend.state().driver("13800000014");
        // The id and ticket are still stored and only the phone is given as an empty string. The
        // home must already be finishing when setup returns, with no waiting.
        MainActivity home = open(driver, "").get();
        assertTrue(home.isFinishing());
    }

    private ActivityController<MainActivity> open(Driver driver) {
        // Stores the driver's own phone. The two-argument form lets a test store a different one.
        return open(driver, driver.phone);
    }

    /** What login leaves: the driver's id, phone and ticket in the session; then the home starts. */
    private ActivityController<MainActivity> open(Driver driver, String phone) {
        // The session values are written before buildActivity, so they are in place when setup()
        // drives the activity through create, start and resume. idle() then runs the work those
        // callbacks posted to the main looper.
        AppConfig.getInstance().setDriverId(driver.did);
        AppConfig.getInstance().setPhone(phone);
        DriverSessionProxy.getInstance().setSessionToken(backend.state().newTicket(driver));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String encode(String value) {
        // Form-encodes with UTF-8: spaces become '+', and quotes, braces, brackets and colons are
        // percent-escaped, so "Orders today" travels as "Orders+today".
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
