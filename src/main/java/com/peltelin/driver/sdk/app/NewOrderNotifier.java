/*
 * Starts OrderCardActivity from the application context; the intent carries no order data.
 */
package com.peltelin.driver.sdk.app;

import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.broadorder.ordercard.OrderCardActivity;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * A new order was handed on: the order page opens (or is brought back) to show it.
 */
public final class NewOrderNotifier {

    private static final NewOrderNotifier INSTANCE = new NewOrderNotifier();

    public static NewOrderNotifier getInstance() {
        return INSTANCE;
    }

    private NewOrderNotifier() {
    }

    public void notifyNewOrder() {
        Context context = DriverApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, OrderCardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
