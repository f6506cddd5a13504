/*
 * One Robolectric test follows an order from the backend's createOrder call to the driver's
 * screen. The admin reply names the drivers it was pushed to, and awaitOrderPage waits until the
 * app starts OrderCardActivity. The backend's request log proves the app pulled the order. The
 * page's text, countdown, grab button and spoken text are then checked against the play_txt sent
 * in the query.
 */
package com.peltelin.driver.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.broadorder.ordercard.OrderCardActivity;
import com.peltelin.driver.homepage.OnlineTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J13: an order made at the backend replacement reaches the online driver by push, is pulled
 * (dPullOrder), spoken, and shown on the order page with its countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPushTest {

    private OrderTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = OrderTestSupport.onlineDriver("13900000013");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void pushedOrderIsPulledSpokenAndShownWithItsCountdown() throws Exception {
        // play_txt is URL-encoded in the query (%20 for each space), so the page must show the
        // decoded text with plain spaces.
        JSONObject order = support.admin("createOrder", "play_txt=Order%20from%20Mall%20to%20Park&t_wait=20");
        assertEquals("13900000013", order.getJSONArray("pushed_to").getString(0));

        OrderCardActivity page = support.awaitOrderPage();

        // A non-empty dPullOrder log shows the app fetched the order from the backend before the
        // page showed it.
        assertFalse(support.online.backend.state().requests("dPullOrder").isEmpty());
        assertEquals("Order from Mall to Park", ((TextView) page.findViewById(R.id.order_card_text)).getText().toString());
        // The countdown text changes over time, so only its "s left" suffix is polled for, not a
        // fixed number of seconds.
        OnlineTestSupport.waitFor("the countdown", () ->
                ((TextView) page.findViewById(R.id.order_card_countdown)).getText().toString().endsWith("s left"));
        assertTrue(page.findViewById(R.id.order_grab_btn).isEnabled());
        OnlineTestSupport.waitFor("the order spoken", () -> OnlineTestSupport.logged("Order from Mall to Park"));
    }
}
