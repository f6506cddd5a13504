/*
 * Implemented by the page. The presenter sets an OrderActionClickListener, which tells grab from
 * close by view id; the countdown methods take whole seconds.
 */
package com.peltelin.driver.broadorder.orderpage.presenter;

import android.view.View;

import com.peltelin.driver.broadorder.model.BroadOrder;

/**
 * The order page: the order's text, its countdowns, the grab and close buttons and the result.
 */
public interface OrderShowView {

    void bindOrderData(CharSequence orderText);

    void showOrder(BroadOrder order);

    void setOnActionClickListener(View.OnClickListener listener);

    void setGrabEnabled(boolean enabled);

    boolean isGrabbing();

    void hideLoading();

    void showForbidCountdown(long seconds);

    void showWaitCountdown(long seconds);

    void showFailure(String message);
}
