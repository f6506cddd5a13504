package com.peltelin.driver.homepage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltelin.backend.BackendServer;
import com.peltelin.backend.Driver;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.sdk.DriverAppInfoProvider;
import com.peltelin.driver.sdk.HostProcess;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The online tests' set-up: the backend replacement, a logged-in driver with location permission
 * on the home screen, admin calls, and waiting with the main looper running.
 */
public final class OnlineTestSupport {

    public final BackendServer backend;
    public final Driver driver;

    private OnlineTestSupport(BackendServer backend, Driver driver) {
        this.backend = backend;
        this.driver = driver;
    }

    /** A new process of the app against a fresh backend, with a driver of this phone. */
    public static OnlineTestSupport start(String phone) throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty(DriverAppInfoProvider.HOST_PROPERTY, backend.baseUrl());
        HostProcess.fresh();
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);
        HostProcess.restart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        OnlineStatusManager.getInstance().setOnline(false);
        OnlineStatusManager.getInstance().clearListeners();
        ShadowLog.clear();
        return new OnlineTestSupport(backend, backend.state().driver(phone));
    }

    public void stop() {
        System.clearProperty(DriverAppInfoProvider.HOST_PROPERTY);
        backend.stop();
    }

    /** What login leaves (the driver's id, phone and ticket), then the home screen. */
    public MainActivity openHome() {
        AppConfig.getInstance().setDriverId(driver.did);
        AppConfig.getInstance().setPhone(driver.phone);
        DriverSessionProxy.getInstance().setSessionToken(backend.state().newTicket(driver));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the home puts its content (with the control panel) up once dIndex has answered
        try {
            waitFor("the home's control panel", () -> home.findViewById(R.id.control_panel_start) != null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // from here on as in a debug build, whose speech engine logs each text it plays (logged())
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return home;
    }

    /** Sets an interception of the type for the driver's next start; hookInfo may be null. */
    public void intercept(int type, String hookInfo, String extra) throws Exception {
        admin("intercept", "phone=" + driver.phone + "&type=" + type
                + (hookInfo == null ? "" : "&hook_info=" + URLEncoder.encode(hookInfo, StandardCharsets.UTF_8))
                + (extra == null ? "" : "&" + extra));
    }

    public void admin(String name, String query) throws Exception {
        admin(backend, name, query);
    }

    /** A set-up call at the backend replacement (/admin/NAME?QUERY); asserts it was done. */
    public static void admin(BackendServer backend, String name, String query) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "admin/" + name + "?" + query).openConnection();
        try (InputStream in = connection.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(reply, reply.contains("\"errno\":0"));
        } finally {
            connection.disconnect();
        }
    }

    /** Runs the main looper (clock included) until the condition holds, for up to 10 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's clock run on, e.g. past the double-click guard of the panel. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether a message with this text was logged (the speech engine of a debug build logs each text it plays). */
    public static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the shown text views under the view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The shown text view with exactly this text, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
