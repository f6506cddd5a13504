/*
 * Two Robolectric tests call AppLaunchProxy.onLaunch with an order id from the home screen. The
 * first creates an order with a passenger phone and grabs it, so it is this driver's order. It
 * then waits for the confirm dialog to show that number, confirms it, and looks for an ACTION_DIAL
 * intent with it. The second asks for an order this driver never took. It expects the server's
 * error text as a toast after exactly one dGetVirtualPhone request.
 */
package com.peltelin.driver.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.broadorder.ordercard.OrderCardActivity;
import com.peltelin.driver.homepage.OnlineTestSupport;
import com.peltelin.driver.orderflow.OrderGrabber;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.app.AppLaunchProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J19 (reached only through AppLaunchProxy, which the program never calls): the virtual number of
 * the driver's order is asked for (dGetVirtualPhone), confirmed, and dialled; an error is toasted.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerCallTest {

    private OrderTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = OrderTestSupport.onlineDriver("13900000019");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void virtualNumberOfTheGrabbedOrderIsConfirmedThenDialled() throws Exception {
        String oid = support.admin("createOrder", "passenger_phone=13712345678").getString("oid");
        OrderCardActivity page = support.awaitOrderPage();
        page.findViewById(R.id.order_grab_btn).performClick();
        // This waits for any current order, which here can only be the one created above.
        OnlineTestSupport.waitFor("the order opened", () -> OrderGrabber.getCurrentOrder() != null);
        // The order page finished; the home screen is on top again.
        BaseRawActivity.setTopActivity(support.home);

        AppLaunchProxy.getInstance().onLaunch(support.home, oid);
        // The dialog appears only after the number request is answered. The check needs a showing
        // dialog whose content view holds the expected number, so an earlier dialog without it
        // does not count.
        OnlineTestSupport.waitFor("the call dialog", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            TextView number = latest == null ? null : latest.findViewById(R.id.confirm_dialog_content);
            return number != null && latest.isShowing() && "13712345678".equals(number.getText().toString());
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_dialog_positive).performClick();

        // Activities started from the home screen are drained until the first one whose action is
        // ACTION_DIAL.
        Intent dial = shadowOf(support.home).getNextStartedActivity();
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(support.home).getNextStartedActivity();
        }
        assertEquals("tel:13712345678", dial.getData().toString());
    }

    @Test
    public void numberOfAnOrderThatIsNotTheDriversIsRefusedWithTheServersMessage() throws Exception {
        // The order is created but never grabbed, so it is not this driver's order when its number
        // is asked for.
        String oid = support.admin("createOrder", "city_id=999").getString("oid");
        AppLaunchProxy.getInstance().onLaunch(support.home, oid);
        OnlineTestSupport.waitFor("the error toast", () -> "No number for this order".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one request shows the toast came from a single server answer.
        assertTrue(support.online.backend.state().requests("dGetVirtualPhone").size() == 1);
    }
}
