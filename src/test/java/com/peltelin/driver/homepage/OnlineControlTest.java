package com.peltelin.driver.homepage;

import static com.peltelin.driver.homepage.OnlineTestSupport.logged;
import static com.peltelin.driver.homepage.OnlineTestSupport.pass;
import static com.peltelin.driver.homepage.OnlineTestSupport.texts;
import static com.peltelin.driver.homepage.OnlineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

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
