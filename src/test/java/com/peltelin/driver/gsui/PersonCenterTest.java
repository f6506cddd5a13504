/*
 * Robolectric tests for the person centre against a BackendServer on a free port, whose URL
 * reaches the app through a system property. setUp creates two drivers and gives the second a
 * server-side tools menu with one h5 entry. It then restarts the host process with privacy already
 * handled. Each test logs a driver in by writing the session to AppConfig. rows() polls the main
 * looper until the list shows text and returns every non-empty TextView text in depth-first order.
 * row() finds one view by text so its parent row can be clicked. The second test stops the server
 * to check the local fallback menu.
 */
package com.peltelin.driver.gsui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltelin.backend.BackendServer;
import com.peltelin.backend.Driver;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.main.DriverActivity;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.home.component.mainview.widgets.title.HomeTitleView;
import com.peltelin.driver.homepage.OnlineTestSupport;
import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.sdk.DriverAppInfoProvider;
import com.peltelin.driver.sdk.HostProcess;
import com.peltelin.driver.sdk.webview.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J11: the home title opens the person centre, which shows the logged-in driver's name and menu
 * from dInfo; its settings button opens Settings and its rows open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {
    private BackendServer backend;
    private Driver liLei;
    private Driver hanMei;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port. baseUrl() carries the chosen port and is what
        // the app reads from the property.
        backend = BackendServer.start(0);
        System.setProperty(DriverAppInfoProvider.HOST_PROPERTY, backend.baseUrl());
        liLei = driver("13800000021", "Li Lei");
        hanMei = driver("13800000022", "Han Mei");
        // The tools menu is sent as URL-encoded JSON. Its util_url points at the backend's own
        // static page, the URL the webview is later expected to open.
        OnlineTestSupport.admin(backend, "person", "phone=" + hanMei.phone + "&tools=" + URLEncoder.encode("[{\"util_key\":\"income\","
                + "\"util_title\":\"My income\",\"util_h5_title\":\"Income\",\"util_url\":\"" + backend.baseUrl()
                + "static/promo.html\",\"util_type\":\"h5\"}]", "UTF-8"));
        // The privacy flag is set between fresh() and restart(), so the restarted process already
        // sees it.
        HostProcess.fresh();
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);
        HostProcess.restart();
    }

    @After
    public void tearDown() {
        // The property is cleared so nothing after this test reaches the stopped server.
        System.clearProperty(DriverAppInfoProvider.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void homeTitleOpensTheDriversPersonCentre() throws Exception {
        logIn(liLei);
        // A bare Activity is enough to host HomeTitleView and click its person-centre button.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new HomeTitleView(home).findViewById(R.id.personalCenterBtn).performClick();
        Intent opened = nextStarted(DriverActivity.class);
        DriverActivity centre = Robolectric.buildActivity(DriverActivity.class, opened).setup().get();

        // rows() keeps view order, so the test asserts both the rows and their order: the name
        // first, then the menu.
        assertEquals(Arrays.asList("Li Lei", "My account", "Clear cache"), rows(centre));

        // the person centre's own title bar (the activity's base title bar is hidden)
        centre.findViewById(R.id.person_center_title_bar).findViewById(R.id.title_bar_right).performClick();
        Intent settings = nextStarted(SettingsActivity.class);
        // The settings page is given the account page URL with this driver's did as a query
        // parameter.
        assertEquals(backend.baseUrl() + "static/account.html?did=" + liLei.did,
                settings.getStringExtra(SettingsActivity.KEY_DRIVER_INFO_URL));

        // the other driver gets the menu the server keeps for them
        logIn(hanMei);
        // Built with no intent, the centre still loads the logged-in driver from AppConfig.
        DriverActivity other = Robolectric.buildActivity(DriverActivity.class).setup().get();
        assertEquals(Arrays.asList("Han Mei", "My income"), rows(other));
        ((View) row(other, "My income").getParent()).performClick();
        Intent page = nextStarted(WebviewActivity.class);
        // webview_url carries the util_url of the menu set in setUp.
        assertEquals(backend.baseUrl() + "static/promo.html", page.getStringExtra("webview_url"));
    }

    @Test
    public void unreachableServerShowsTheLocalMenuWhoseActionsWork() throws Exception {
        logIn(liLei);
        // The backend is stopped before the centre opens, so the centre's request to it fails.
        backend.stop();
        // A file placed in the cache dir lets the test observe the clear-cache action: it must be
        // gone after the click.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old-page.html");
        assertTrue(cached.createNewFile());

        DriverActivity centre = Robolectric.buildActivity(DriverActivity.class).setup().get();

        // With no server answer only the local row is shown, and the app's network-error string is
        // toasted.
        assertEquals(Arrays.asList("Clear cache"), rows(centre));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_sdk_local_err_network),
                ShadowToast.getTextOfLatestToast());
        // the row's action goes through the notification sender to the action dispatcher
        ((View) row(centre, "Clear cache").getParent()).performClick();
        assertFalse(cached.exists());
    }

    private Driver driver(String phone, String name) {
        Driver driver = backend.state().driver(phone);
        // These fields set the backend's record for the driver, and the name is the first row the
        // centre shows.
        driver.idNumber = "110101199003071234";
        driver.idVerified = true;
        driver.name = name;
        return driver;
    }

    /** The session a login leaves for this driver. */
    private void logIn(Driver driver) {
        AppConfig.getInstance().setDriverId(driver.did);
        AppConfig.getInstance().setPhone(driver.phone);
        // The token is a ticket the backend itself issued for this driver, so the app's requests
        // carrying it match a known driver.
        AppConfig.getInstance().setToken(backend.state().newTicket(driver));
        AppConfig.getInstance().setLoggedIn(true);
    }

    private static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing intent is compared as null, so "nothing started" fails as an assertion naming
        // the expected class.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The texts of the person centre's list once the server's answer is shown. */
    private static List<String> rows(Activity activity) throws InterruptedException {
        ViewGroup list = activity.findViewById(R.id.person_center_recyclerview);
        // Polls for up to 10 seconds. Each round runs 50 ms of main-looper time, sleeps 10 ms,
        // then rereads the whole list.
        long end = System.currentTimeMillis() + 10_000;
        List<String> texts = new ArrayList<>();
        while (texts.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            // The list is cleared each round so only one full pass is returned. The loop stops at
            // the first pass with any text, so a list still filling would come back partial.
            texts.clear();
            collect(list, texts, null);
        }
        return texts;
    }

    private static TextView row(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        // The texts go into a throwaway list; only the views list is used here.
        collect(activity.findViewById(R.id.person_center_recyclerview), new ArrayList<>(), found);
        for (TextView view : found) {
            // contentEquals compares against the CharSequence directly, and the first match in
            // depth-first order wins.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        // Only TextViews with text are recorded. ViewGroups are then walked child by child in
        // order, which gives the row order rows() asserts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }
}
