/*
 * Checks the floating safety icon across screens built with Robolectric, on top of an
 * OnlineTestSupport session. The icon is looked up by id in each activity's decor view, so null
 * means it was not attached. Its stored position is read from LocalStorage and compared with where
 * the next activity places it. Its call action is followed through the alert panel and a confirm
 * dialog to the started dial intent.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.DriverActivity;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.homepage.OnlineTestSupport;
import com.peltelin.driver.sdk.storage.LocalStorage;
import com.peltelin.driver.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * J18: the safety icon sits on the app's screens but not on the splash; dragging it stores its
 * position, which the next screen uses; its call action asks first and then opens the dialer.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyGuardIconTest {

    private OnlineTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = OnlineTestSupport.start("13900000018");
        // The helper is made once per process; the test's new process (a new application object)
        // gets the callbacks it registers on creation.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(
                new GuardLifecycleCallbacks(GuardIconAttachHelper.getInstance()));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static View icon(Activity activity) {
        // Searches the whole decor view, so an icon added anywhere in the window is found. Returns
        // null when there is none.
        return activity.getWindow().getDecorView().findViewById(R.id.safety_center_view);
    }

    @Test
    public void iconOnHomeAndPersonCentreButNotOnSplash() {
        MainActivity home = support.openHome();
        assertNotNull(icon(home));
        assertNotNull(icon(Robolectric.buildActivity(DriverActivity.class).setup().get()));
        // SplashActivity.start may start other intents first, so started intents are drained until
        // the splash one is reached. The splash is only created, not resumed, and must have no
        // icon.
        SplashActivity.start(home, new Intent(home, MainActivity.class));
        Intent splash = shadowOf(home).getNextStartedActivity();
        while (!SplashActivity.class.getName().equals(splash.getComponent().getClassName())) {
            splash = shadowOf(home).getNextStartedActivity();
        }
        assertNull(icon(Robolectric.buildActivity(SplashActivity.class, splash).create().get()));
    }

    @Test
    public void draggedIconKeepsItsPlaceOnTheNextScreen() {
        MainActivity home = support.openHome();
        View guard = icon(home);
        View layer = home.getWindow().getDecorView().findViewById(R.id.float_drag_layout_id);
        // The touch starts at the icon's centre and ends 10 px right and 200 px up; for example, a
        // centre of (540, 1600) ends at (550, 1400). The events go to the drag layer, not to the
        // icon itself.
        float x = guard.getLeft() + guard.getWidth() / 2f;
        float y = guard.getTop() + guard.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 10, y - 200, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 10, y - 200, 0));
        OnlineTestSupport.pass(600);

        // Only the vertical position is checked. The icon's window Y after the drag must equal the
        // "latestLocY" int stored under "fullRecordModule", which is read with -1 as the default
        // when the key is missing.
        int[] moved = new int[2];
        guard.getLocationInWindow(moved);
        LocalStorage stored = LocalStorage.obtain("fullRecordModule");
        assertEquals(moved[1], stored.getInt("latestLocY", -1));

        // A new DriverActivity must, after 100 ms, place its icon at that same Y.
        DriverActivity next = Robolectric.buildActivity(DriverActivity.class).setup().get();
        OnlineTestSupport.pass(100);
        int[] placed = new int[2];
        icon(next).getLocationInWindow(placed);
        assertEquals(moved[1], placed[1]);
    }

    @Test
    public void callActionAsksThenDials() {
        MainActivity home = support.openHome();
        // Tapping the icon opens an alert panel. Its first item must bring up a confirm dialog
        // rather than dialing at once.
        icon(home).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(0);
        OnlineTestSupport.pass(100);

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.confirm_dialog_positive).performClick();

        // Started intents are skipped until one has ACTION_DIAL. The loop stops at null so that
        // assertNotNull reports a missing dial. The dial's data must be a tel: URI.
        Intent dial = shadowOf(home).getNextStartedActivity();
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(dial);
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }
}
