/*
 * Builds the shared fixture for the order tests, and callers must create it with onlineDriver and
 * call stop last. onlineDriver starts OnlineTestSupport and clears the order singletons. It then
 * marks the driver online at the backend and in OnlineStatusManager, opens the home screen, and
 * runs by hand the push service the home screen asked Android to start. admin and api send HTTP
 * GET requests to the backend's base URL and parse the JSON reply; only admin asserts errno 0 and
 * unwraps data. awaitOrderPage drains started activities until an OrderCardActivity intent appears
 * and builds that page.
 */
package com.peltelin.driver.broadorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.peltelin.backend.Driver;
import com.peltelin.driver.broadorder.orderpage.model.OrderShowManager;
import com.peltelin.driver.broadorder.push.filter.PullStateFilter;
import com.peltelin.driver.broadorder.push.state.TempOrderHolder;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.CurrentOrderManager;
import com.peltelin.driver.gsui.broadorder.ordercard.OrderCardActivity;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.homepage.OnlineTestSupport;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.sdk.push.tencent.control.PushConnManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The order tests' set-up: an online driver on the home screen whose push connection runs, orders
 * made at the backend replacement, and the order page the app opens for a pushed order.
 */
final class OrderTestSupport {

    final OnlineTestSupport online;
    MainActivity home;
    /**
     * Kept only so stop() can destroy the service built in onlineDriver.
     */
    private ServiceController<PushConnManager.PushService> pushService;

    OrderTestSupport(OnlineTestSupport online) {
        this.online = online;
    }

    /** A logged-in driver goes online on the home screen; the push service MainActivity starts runs. */
    static OrderTestSupport onlineDriver(String phone) throws Exception {
        OrderTestSupport support = new OrderTestSupport(OnlineTestSupport.start(phone));
        // Order state a new process would not have (Robolectric keeps statics between tests).
        OrderShowManager.getInstance().clear();
        OrderShowManager.getInstance().setOrderPageShowing(false);
        PullStateFilter.pullFinished = true;
        TempOrderHolder.getInstance().clear();
        CurrentOrderManager.getInstance().clear();
        // The backend marks the driver online before the home screen opens. OnlineStatusManager is
        // set afterwards, so the backend and the app agree.
        support.online.admin("online", "phone=" + phone + "&online=1");
        support.home = support.online.openHome();
        OnlineStatusManager.getInstance().setOnline(true);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records startService calls in order. The loop drains them until the
        // PushService intent turns up, discarding any others the home screen started.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !PushConnManager.PushService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // Robolectric does not run started services itself, so the service is created and given
        // onStartCommand here, with flags 0 and startId 1.
        support.pushService = Robolectric.buildService(PushConnManager.PushService.class, started).create().startCommand(0, 1);
        return support;
    }

    void stop() {
        if (pushService != null) {
            pushService.destroy();
        }
        online.stop();
    }

    /** An admin call at the backend replacement; answers its data. */
    JSONObject admin(String name, String query) throws Exception {
        // Admin endpoints live under admin/. The query is appended as given, so callers must
        // URL-encode values themselves, as the play_txt order test does.
        return call("admin/" + name + "?" + query);
    }

    /** An API call as another driver's app makes it. */
    JSONObject api(String name, String query) throws Exception {
        // Unlike admin, this makes no errno check and returns the whole reply, so a test can
        // assert on the code itself; the path is name/index.
        return callRaw(name + "/index?" + query);
    }

    private JSONObject call(String path) throws Exception {
        JSONObject reply = callRaw(path);
        // The reply's text is the assertion message, so a failing admin call shows the server's
        // full answer. optJSONObject returns null when the reply has no data object.
        assertEquals(reply.toString(), 0, reply.getInt("errno"));
        return reply.optJSONObject("data");
    }

    private JSONObject callRaw(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(online.backend.baseUrl() + path).openConnection();
        // Only the body stream is read; on an HTTP error status HttpURLConnection throws an
        // IOException here, which fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    /** A second driver, online at the backend, with a ticket of its own. */
    String otherOnlineDriver(String phone) throws Exception {
        Driver other = online.backend.state().driver(phone);
        admin("online", "phone=" + phone + "&online=1");
        // The ticket returned is what the api calls pass as token=, so that driver's requests are
        // its own.
        return online.backend.state().newTicket(other);
    }

    /** Waits for the app to open the order page, and runs it. */
    OrderCardActivity awaitOrderPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda keep the found intent, since a lambda cannot assign
        // a local variable.
        final Intent[] page = new Intent[1];
        OnlineTestSupport.waitFor("the order page", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Each poll drains the started-activity queue until an OrderCardActivity intent
            // appears. Intents with no component or for other activities are consumed and dropped,
            // so later getNextStartedActivity calls no longer see them.
            while (next != null && page[0] == null) {
                if (next.getComponent() != null && OrderCardActivity.class.getName().equals(next.getComponent().getClassName())) {
                    page[0] = next;
                }
                // Reading stops once the page is found, so intents started after it stay queued.
                next = page[0] == null ? shadowOf(app).getNextStartedActivity() : null;
            }
            return page[0] != null;
        });
        // setup() drives the built activity through its launch lifecycle, so its views are ready
        // for clicks and reads.
        return Robolectric.buildActivity(OrderCardActivity.class, page[0]).setup().get();
    }
}
