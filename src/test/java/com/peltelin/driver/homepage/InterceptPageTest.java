/*
 * Tests the intercept screens shown over the home, using an OnlineTestSupport session whose
 * backend can be told to return an interception. The page test sets the interception on the
 * server, taps start on the home, and follows the page through pass() steps of the clock. The
 * dialog tests open an intercept directly through InterceptPageNavigatorProxy with JSON parsed by
 * info(), and recorder() turns every callback into a string. shown() finds the dialog fragment
 * that is showing, and waitFor polls it because the dialogs appear and close asynchronously.
 */
package com.peltelin.driver.homepage;

import static com.peltelin.driver.homepage.OnlineTestSupport.find;
import static com.peltelin.driver.homepage.OnlineTestSupport.logged;
import static com.peltelin.driver.homepage.OnlineTestSupport.pass;
import static com.peltelin.driver.homepage.OnlineTestSupport.texts;
import static com.peltelin.driver.homepage.OnlineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.sdk.app.InterceptPageNavigator;
import com.peltelin.driver.sdk.app.InterceptPageNavigatorProxy;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.ui.intercept.BaseInterceptDialog;
import com.peltelin.driver.ui.intercept.InterceptDialog;
import com.peltelin.driver.ui.intercept.PageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J9: an interception of type 2 shows the intercept page with its title counting down, its text,
 * its buttons and its spoken text, and its "go online" button puts the driver online and closes
 * it; an intercept dialog reports a tapped button once, runs the button's command, and closes by
 * itself when its time is up.
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptPageTest {

    private OnlineTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = OnlineTestSupport.start("13800000031");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void typeTwoPageCountsDownAndItsGoOnlineButtonWorks() throws Exception {
        // Type 2 with this JSON: "%s" in the title is filled with the seconds left. With show_time
        // 5 the title reads "Take a break: 5 s" at first and "4 s" after pass(1000); tts holds the
        // text to speak.
        support.intercept(2, "{\"title\":\"Take a break: %s s\",\"content\":\"You have driven for 4 hours\","
                + "\"tts\":[\"Please take a break\"],\"show_time\":5,"
                + "\"button\":[{\"text\":\"Go online\",\"is_highlight\":true,\"type\":1,\"scheme_type\":3},"
                + "{\"text\":\"Later\",\"type\":2}]}", null);
        MainActivity home = support.openHome();

        // Tapping start must send exactly one dSetOnlineStatus request. The driver stays offline
        // until the page's button is tapped.
        home.findViewById(R.id.control_panel_start).performClick();
        waitFor("the intercept page", () -> shown(home, PageDialog.class) != null);
        PageDialog page = shown(home, PageDialog.class);
        assertEquals(1, support.backend.state().requests("dSetOnlineStatus").size());
        assertTrue(texts(page.requireView()).contains("Take a break: 5 s"));
        assertTrue(texts(page.requireView()).contains("You have driven for 4 hours"));
        assertTrue(texts(page.requireView()).contains("Later"));
        pass(1000);
        assertTrue(texts(page.requireView()).contains("Take a break: 4 s"));
        // The spoken text is observed through logged(), which waitFor polls.
        waitFor("the page's text spoken", () -> logged("Please take a break"));
        assertFalse(support.driver.online);

        // Going online is confirmed at both ends: first the fake backend's driver flag, then
        // OnlineStatusManager, then the page's removal.
        find(page.requireView(), "Go online").performClick();
        waitFor("online at the server", () -> support.driver.online);
        waitFor("online in the app", () -> OnlineStatusManager.getInstance().isOnline());
        waitFor("the page closed", () -> !page.isAdded());
    }

    @Test
    public void dialogReportsATappedButtonOnceAndRunsItsCommand() throws Exception {
        MainActivity home = support.openHome();
        List<String> results = new ArrayList<>();

        // With windowSize 2 this intercept shows an InterceptDialog rather than a page. Its Done
        // button carries the key "done" and the dynamicCommand refresh_orders.
        InterceptPageNavigatorProxy.getInstance().showInterceptPageWithInfo(home, "oid-7",
                info("{\"windowSize\":2,\"title\":\"Safety check\",\"show_time\":3,"
                        + "\"button\":[{\"text\":\"Done\",\"type\":1,\"key\":\"done\","
                        + "\"dynamicCommand\":[{\"cmd\":\"refresh_orders\"}]}]}"),
                null, recorder(results));
        waitFor("the dialog", () -> shown(home, InterceptDialog.class) != null);
        InterceptDialog dialog = shown(home, InterceptDialog.class);
        assertTrue(texts(dialog.requireView()).contains("Safety check"));

        // After the tap the dialog closes and the command name shows up in the log. pass(5000)
        // runs well past show_time 3, so a late timeout callback would appear as a second result.
        // Exactly one result, "access oid-7 done", means the tap was reported once, with the
        // button's key.
        find(dialog.requireView(), "Done").performClick();
        waitFor("the dialog closed", () -> !dialog.isAdded());
        assertTrue(logged("refresh_orders"));
        pass(5000);
        assertEquals(1, results.size());
        assertEquals("access oid-7 done", results.get(0));
    }

    @Test
    public void dialogClosesByItselfWhenItsTimeIsUp() throws Exception {
        MainActivity home = support.openHome();
        List<String> results = new ArrayList<>();

        InterceptPageNavigatorProxy.getInstance().showInterceptPageWithInfo(home, "oid-8",
                info("{\"windowSize\":2,\"title\":\"Wait a moment\",\"show_time\":2}"), null, recorder(results));
        waitFor("the dialog", () -> shown(home, InterceptDialog.class) != null);
        InterceptDialog dialog = shown(home, InterceptDialog.class);
        // without buttons the dialog offers the one that closes it
        assertNotNull(find(dialog.requireView(), home.getString(R.string.i_known)));

        // pass(2500) runs past show_time 2. The timeout reports a refusal with no button key,
        // which the recorder writes as "refuse oid-8 null" because string concatenation prints
        // null as "null".
        pass(2500);
        waitFor("the dialog closed", () -> !dialog.isAdded());
        assertEquals(1, results.size());
        assertEquals("refuse oid-8 null", results.get(0));
    }

    private static NInterceptPageInfo info(String json) {
        // Gson fills NInterceptPageInfo by JSON field names and leaves absent fields at their
        // defaults.
        return new Gson().fromJson(json, NInterceptPageInfo.class);
    }

    private static InterceptPageNavigator.InterceptCallback recorder(final List<String> results) {
        // Each callback appends "access" or "refuse", the order id and the button key, separated
        // by spaces. A test can then assert on one string per call, such as "access oid-7 done".
        return new InterceptPageNavigator.InterceptCallback() {
            @Override
            public void onAccess(String oid, NBaseResponse response, String key) {
                results.add("access " + oid + " " + key);
            }

            @Override
            public void onRefuse(String oid, NBaseResponse response, String key) {
                results.add("refuse " + oid + " " + key);
            }
        };
    }

    /** The shown intercept dialog of this class over the activity, or null. */
    private static <T extends BaseInterceptDialog> T shown(MainActivity activity, Class<T> type) {
        // Returns the first fragment of the wanted type that is added, has a view and has a
        // showing dialog. A dialog not yet shown or already dismissed gives null, which waitFor
        // keeps polling past.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null
                    && ((BaseInterceptDialog) fragment).getDialog() != null
                    && ((BaseInterceptDialog) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
