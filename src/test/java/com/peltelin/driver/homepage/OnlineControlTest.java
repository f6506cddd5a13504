package com.peltelin.driver.homepage;

import static com.peltelin.driver.homepage.OnlineTestSupport.logged;
import static com.peltelin.driver.homepage.OnlineTestSupport.texts;
import static com.peltelin.driver.homepage.OnlineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J8: the home's start control puts the driver online at the server and the home shows it; stop
 * puts the driver offline; an interception of type 1 keeps the driver offline behind its dialog,
 * one of an unknown type shows the server's text; the server's "go offline" on the start-up query
 * is obeyed.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineControlTest {

    private OnlineTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = OnlineTestSupport.start("13800000021");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void startAndStopFromTheHome() throws Exception {
        MainActivity home = support.openHome();
        View start = home.findViewById(R.id.control_panel_start);
        View listening = home.findViewById(R.id.control_panel_listening);
        assertTrue(start.isShown());
        assertFalse(listening.isShown());

        start.performClick();
        waitFor("online at the server", () -> support.driver.online);
        waitFor("the home showing it", () -> OnlineStatusManager.getInstance().isOnline() && listening.isShown());
        View stop = home.findViewById(R.id.control_panel_stop);
        assertTrue(stop.isShown());
        assertFalse(start.isShown());
        assertTrue(texts(home.findViewById(R.id.control_panel)).stream()
                .anyMatch(text -> text.equals(home.getString(R.string.online_state_starting))
                        || text.equals(home.getString(R.string.online_state_online))));
        waitFor("the start prompt spoken", () -> logged(home.getString(R.string.start_order)));
        // listening keeps the screen on, without passing the lock screen
        int flags = home.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags & (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED));

        Thread.sleep(1100); // the panel's double-click guard counts wall-clock time
        stop.performClick();
        waitFor("offline at the server", () -> !support.driver.online);
        waitFor("the home showing it", () -> start.isShown());
        assertFalse(OnlineStatusManager.getInstance().isOnline());
        assertFalse(listening.isShown());
        assertFalse(stop.isShown());
        waitFor("the stop prompt spoken", () -> logged(home.getString(R.string.driver_sdk_stop_order)));
    }

    @Test
    public void typeOneInterceptionShowsItsDialogAndKeepsTheDriverOffline() throws Exception {
        support.intercept(1, "{\"title\":\"Documents expired\",\"content\":\"Upload your licence first\","
                + "\"button\":[{\"text\":\"Upload\",\"is_highlight\":true},{\"text\":\"Later\"}]}", null);
        MainActivity home = support.openHome();

        home.findViewById(R.id.control_panel_start).performClick();
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Documents expired"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Upload your licence first"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Later"));
        assertFalse(support.driver.online);
        assertFalse(OnlineStatusManager.getInstance().isOnline());
        assertTrue(home.findViewById(R.id.control_panel_start).isShown());

        dialog.findViewById(R.id.confirm_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        // the interception was used once: the next start goes through
        Thread.sleep(1100); // the panel's double-click guard counts wall-clock time
        home.findViewById(R.id.control_panel_start).performClick();
        waitFor("online at the server", () -> support.driver.online);
    }

    @Test
    public void unknownInterceptionTypeShowsTheServerText() throws Exception {
        support.intercept(9, null, "errmsg=Not+in+your+service+area");
        MainActivity home = support.openHome();

        home.findViewById(R.id.control_panel_start).performClick();
        waitFor("the server's text", () -> "Not in your service area".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(OnlineStatusManager.getInstance().isOnline());
        assertTrue(home.findViewById(R.id.control_panel_start).isShown());
    }

    @Test
    public void serverAskingToGoOfflineIsObeyedOnStart() throws Exception {
        support.admin("online", "phone=" + support.driver.phone + "&online=1&need_offline=1");

        support.openHome();
        waitFor("offline at the server", () -> !support.driver.online);
        assertFalse(OnlineStatusManager.getInstance().isOnline());
        assertEquals(1, support.backend.state().requests("dSetOnlineStatus").size());
        assertEquals("0", ((java.util.Map<?, ?>) support.backend.state().requests("dSetOnlineStatus").get(0)
                .get("params")).get("online_status"));
    }
}
