/*
 * Two Robolectric tests on the Settings area for a driver whose session setUp writes to AppConfig,
 * against a BackendServer on a free port. The first builds SettingsActivity with an account URL
 * and walks its rows: version text, About, the window switch and the account webview. It then runs
 * two update checks, before and after the backend is told of a newer version, and ends with
 * logout, which must end the session and start the login activity. The second switches
 * notifications off, then on, to read NotificationSettingsActivity's texts. It then posts the
 * page's notification and opens a message detail page with a title, body and time.
 */
package com.peltelin.driver.gsui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.backend.BackendServer;
import com.peltelin.backend.Driver;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.more.settings.AboutActivity;
import com.peltelin.driver.gsui.more.settings.NotificationSettingsActivity;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.homepage.OnlineTestSupport;
import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.sdk.DriverAppInfoProvider;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.HostProcess;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.webview.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/**
 * J12: each Settings row does its action (About shows the version, logout asks and returns to the
 * login); the notification settings and a message's details show their texts.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // The app reads the backend's address from this property, so it must be set before the
        // host process restarts.
        System.setProperty(DriverAppInfoProvider.HOST_PROPERTY, backend.baseUrl());
        Driver driver = backend.state().driver("13800000031");
        driver.idNumber = "110101199003071234";
        driver.idVerified = true;
        // The process is renewed and the privacy flag set before restart, so the restarted app
        // skips the privacy step.
        HostProcess.fresh();
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);
        HostProcess.restart();
        // These session values are the ones a login leaves; the token is a ticket the backend
        // issued for this driver.
        AppConfig.getInstance().setDriverId(driver.did);
        AppConfig.getInstance().setPhone(driver.phone);
        AppConfig.getInstance().setToken(backend.state().newTicket(driver));
        AppConfig.getInstance().setLoggedIn(true);
    }

    @After
    public void tearDown() {
        // Cleared after each test so the property never names a stopped server.
        System.clearProperty(DriverAppInfoProvider.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void settingsRowsDoTheirActionsAndLogoutReturnsToLogin() throws Exception {
        String accountUrl = backend.baseUrl() + "static/account.html";
        // The intent carries the account URL under KEY_DRIVER_INFO_URL, and the account row later
        // opens that URL in the webview.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                        .putExtra(SettingsActivity.KEY_DRIVER_INFO_URL, accountUrl)).setup().get();
        String version = DriverApplication.getInstance().getVersionName();
        // The version row shows the application's version name unchanged, while About wraps it in
        // the settings_about_version format.
        assertEquals(version, text(settings, R.id.current_version));

        settings.findViewById(R.id.about_layout).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(AboutActivity.class)).setup().get();
        assertEquals(settings.getString(R.string.settings_about_version, version), text(about, R.id.version_txt));

        // Two clicks toggle the switch's selected state on and back off, so the test leaves it
        // unselected as it found it.
        settings.findViewById(R.id.window_switch_button).performClick();
        assertTrue(settings.findViewById(R.id.window_switch_button).isSelected());
        settings.findViewById(R.id.window_switch_button).performClick();
        assertFalse(settings.findViewById(R.id.window_switch_button).isSelected());

        settings.findViewById(R.id.driver_settings_account_info).performClick();
        assertEquals(accountUrl, nextStarted(WebviewActivity.class).getStringExtra("webview_url"));

        // the upgrade SDK's check (toggle off): none newer is said; a newer one is offered and its link opened
        settings.findViewById(R.id.app_update_layout).performClick();
        // The update check answers asynchronously, so the toast is polled for.
        OnlineTestSupport.waitFor("no-update message",
                () -> "You already have the latest version".equals(ShadowToast.getTextOfLatestToast()));
        // The backend is told of version 99.0 with a download URL on its own static path, so the
        // next check finds a newer version.
        OnlineTestSupport.admin(backend, "appUpdate", "version_name=99.0&download_url=" + backend.baseUrl() + "static/driver.apk");
        settings.findViewById(R.id.app_update_layout).performClick();
        OnlineTestSupport.waitFor("update prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // find searches the prompt's view tree for the exact text.
        assertTrue(OnlineTestSupport.find(prompt.getWindow().getDecorView(), "Version 99.0 is available.") != null);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the prompt starts a VIEW intent for the download URL, which may arrive later,
        // so the test waits for it.
        Intent download = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(backend.baseUrl() + "static/driver.apk", download.getDataString());

        // Logout runs last, because it finishes Settings and ends the session.
        settings.findViewById(R.id.logout_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(settings.getString(R.string.logout_tip),
                ((TextView) ask.findViewById(R.id.confirm_dialog_content)).getText().toString());
        ask.findViewById(R.id.confirm_dialog_positive).performClick();
        // Idling the main looper runs the work posted by the confirm click before the session
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppLifecycleProxy.getInstance().isActive());
        assertFalse(DriverSessionProxy.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        // The login activity may start after the session ends, so it is polled for rather than
        // read at once.
        assertEquals(OneLoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void notificationSettingsAndMessageDetailsShowTheirTexts() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow notification manager reports notifications as disabled, so the page must show
        // its closed texts.
        shadowOf(notifications).setNotificationsEnabled(false);
        NotificationSettingsActivity off = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        assertEquals(off.getString(R.string.closed_already), text(off, R.id.statusView));
        assertEquals(off.getString(R.string.notification_disallow_tips), text(off, R.id.descView));

        shadowOf(notifications).setNotificationsEnabled(true);
        // A second activity is built after the switch instead of reusing the first.
        NotificationSettingsActivity on = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        assertEquals(on.getString(R.string.opened_already), text(on, R.id.statusView));
        on.findViewById(R.id.titleView).performClick();
        // The title click posts a notification. The first one recorded must carry notification_msg
        // as its content text.
        Notification sent = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(on.getString(R.string.notification_msg), shadowOf(sent).getContentText().toString());

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The time is passed in seconds. The expected text formats the same instant, multiplied to
        // milliseconds, in the default locale.
        DriverMsgDetailActivity.Companion.actionStart(list, "Fare change", "New fares from Monday.", 1_700_000_000);
        DriverMsgDetailActivity detail = Robolectric.buildActivity(DriverMsgDetailActivity.class,
                nextStarted(DriverMsgDetailActivity.class)).setup().get();
        assertEquals("Fare change", text(detail, R.id.tv_title));
        assertEquals("New fares from Monday.", text(detail, R.id.tv_msg));
        assertEquals(new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(new Date(1_700_000_000_000L)),
                text(detail, R.id.tv_date));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing intent is compared as null, so the assertion fails naming the expected class
        // instead of throwing on getComponent().
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The next activity started, once the server's answer has arrived. */
    private static Intent waitForStarted() throws InterruptedException {
        // Up to 10 seconds of 50 ms looper steps and 10 ms sleeps. The first activity started
        // after that returns, and none at all fails the test.
        long end = System.currentTimeMillis() + 10_000;
        Intent intent = null;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing was started", intent);
        return intent;
    }

}
