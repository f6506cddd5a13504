/*
 * Two Robolectric tests press the grab button on the order page that OrderTestSupport opens once a
 * backend-made order is pushed to this driver. The first waits until OrderGrabber holds the new
 * order, then asks the backend's admin API who took it. The second lets a second driver grab the
 * order through the API first. It then checks that this driver's grab fails with the app's string
 * resource, and looks for that text in three places. Each test builds a fresh support in setUp,
 * and tearDown must stop it so its push service and online support end.
 */
package com.peltelin.driver.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.broadorder.ordercard.OrderCardActivity;
import com.peltelin.driver.homepage.OnlineTestSupport;
import com.peltelin.driver.orderflow.OrderGrabber;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J14: grabbing the shown order (dStriveOrder) gets it and opens it; when another driver was
 * first, the grab fails with the app's own message, toasted, shown on the page and spoken.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderTest {

    private OrderTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = OrderTestSupport.onlineDriver("13900000014");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void grabbingTheShownOrderGetsItAndOpensIt() throws Exception {
        // The oid from the createOrder reply is the key for every later admin lookup of this
        // order.
        String oid = support.admin("createOrder", "t_wait=30").getString("oid");
        OrderCardActivity page = support.awaitOrderPage();

        page.findViewById(R.id.order_grab_btn).performClick();

        // The grab's answer comes back asynchronously, so the test polls until the current order
        // is this oid instead of asserting right after the click.
        OnlineTestSupport.waitFor("the order opened", () ->
                OrderGrabber.getCurrentOrder() != null && oid.equals(OrderGrabber.getCurrentOrder().mOrderId));
        assertEquals("13900000014", support.admin("order", "oid=" + oid).getString("taker"));
        // A successful grab closes the order page, so it must be finishing by now.
        assertTrue(page.isFinishing());
    }

    @Test
    public void grabAfterAnotherDriverFailsWithTheAppsMessage() throws Exception {
        String otherTicket = support.otherOnlineDriver("13900000015");
        JSONObject order = support.admin("createOrder", "t_wait=30");
        String oid = order.getString("oid");
        OrderCardActivity page = support.awaitOrderPage();
        // The second driver's grab goes straight to the dStriveOrder endpoint with its own ticket.
        // errno 0 confirms that driver won before the click below, so that click must lose.
        JSONObject first = support.api("dStriveOrder", "token=" + otherTicket + "&oid=" + oid);
        assertEquals(0, first.getInt("errno"));

        page.findViewById(R.id.order_grab_btn).performClick();

        // The expected failure text is read from the app's own resources, so one value is compared
        // with the toast, the status view, the backend's taker and the log.
        String message = page.getString(R.string.driver_sdk_main_order_order_grabed);
        OnlineTestSupport.waitFor("the failure toast", () -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(message, ((TextView) page.findViewById(R.id.order_card_status)).getText().toString());
        assertEquals("13900000015", support.admin("order", "oid=" + oid).getString("taker"));
        OnlineTestSupport.waitFor("the failure spoken", () -> OnlineTestSupport.logged(message));
    }
}
