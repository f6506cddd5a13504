/*
 * The passive view of OrderCardPresenter. It builds the presenter from the intent extras, attaches
 * itself, and then hands it the orders and grab results kept by OrderPageTracker. Orders come in
 * through onCreate and onNewIntent, and grab results through a local broadcast that serves only as
 * a signal. While resumed, it marks the order page as showing in OrderShowManager. The presenter
 * drives everything else through the OrderShowView calls: text, countdowns, grab button state and
 * failure text.
 */
package com.peltelin.driver.gsui.broadorder.ordercard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.BroadOrderManager;
import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.orderpage.core.OrderPageTracker;
import com.peltelin.driver.broadorder.orderpage.model.OrderShowManager;
import com.peltelin.driver.broadorder.orderpage.presenter.OrderShowView;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The order page: shows a pushed order with its countdown and lets the driver grab it.
 */
public class OrderCardActivity extends BaseRawActivity implements OrderShowView {

    private OrderCardPresenter presenter;

    private TextView orderText;

    private TextView countdownText;

    private TextView statusText;

    private Button grabButton;

    private Button closeButton;

    /**
     * Set by a grab click that left the button disabled, and cleared by a new order or by
     * hideLoading. The presenter reads it so a wait tick does not turn the button back on
     * mid-grab.
     */
    private boolean grabbing;

    /**
     * Registered in onCreate after the presenter exists, and removed in onDestroy before
     * detachView. A broadcast therefore never reaches a missing or detached presenter.
     */
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.handleEvent(OrderPageTracker.getLastResult());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_card);
        orderText = findViewById(R.id.order_card_text);
        countdownText = findViewById(R.id.order_card_countdown);
        statusText = findViewById(R.id.order_card_status);
        grabButton = findViewById(R.id.order_grab_btn);
        closeButton = findViewById(R.id.order_close_btn);
        presenter = new OrderCardPresenter(this, getIntent().getExtras());
        presenter.attachView(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver,
                new IntentFilter(BroadOrderManager.ACTION_GRAB_ORDER_RESULT));
        showLastOrder();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity shows the latest tracked order in place of the current one.
        showLastOrder();
    }

    private void showLastOrder() {
        BroadOrder order = OrderPageTracker.getLastOrder();
        if (order != null) {
            presenter.handleEvent(order);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume and cleared in onPause, so the flag is true only while this page is in
        // the foreground.
        OrderShowManager.getInstance().setOrderPageShowing(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OrderShowManager.getInstance().setOrderPageShowing(false);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void bindOrderData(CharSequence text) {
        orderText.setText(text);
    }

    @Override
    public void showOrder(BroadOrder order) {
        grabbing = false;
        // A new order drops any grab in progress and its status text.
        statusText.setText(null);
    }

    @Override
    public void setOnActionClickListener(final View.OnClickListener listener) {
        if (listener == null) {
            grabButton.setOnClickListener(null);
            closeButton.setOnClickListener(null);
            return;
        }
        // The grab click is wrapped: the presenter's listener runs first, and the page is marked
        // as grabbing only if that left the button disabled. A click that sends nothing keeps the
        // button on and the status empty.
        grabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                // The presenter disables the button when the grab request goes out.
                if (!grabButton.isEnabled()) {
                    grabbing = true;
                    statusText.setText(R.string.order_card_grabbing);
                }
            }
        });
        // The close button gets the same listener without the wrapper, and the listener receives
        // the close button as the clicked view.
        closeButton.setOnClickListener(listener);
    }

    @Override
    public void setGrabEnabled(boolean enabled) {
        grabButton.setEnabled(enabled);
    }

    @Override
    public boolean isGrabbing() {
        return grabbing;
    }

    @Override
    public void hideLoading() {
        // With no grab marked, the status text is left as it is, such as a failure shown by
        // showFailure.
        if (grabbing) {
            grabbing = false;
            statusText.setText(null);
        }
    }

    @Override
    public void showForbidCountdown(long seconds) {
        // Both countdowns share one text view, so each tick of either one replaces the other's
        // text.
        countdownText.setText(getString(R.string.order_card_forbid_countdown, seconds));
    }

    @Override
    public void showWaitCountdown(long seconds) {
        countdownText.setText(getString(R.string.order_card_wait_countdown, seconds));
    }

    @Override
    public void showFailure(String message) {
        statusText.setText(message);
    }
}
