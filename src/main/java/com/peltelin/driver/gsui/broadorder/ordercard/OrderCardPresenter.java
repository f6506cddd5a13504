/*
 * Fills in the order-page hooks of BaseOrderShowPresenter for OrderCardActivity. It turns each
 * shown, counted-down, grabbed or lost order into view calls, toasts and speech.
 */
package com.peltelin.driver.gsui.broadorder.ordercard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.BroadOrderManager;
import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.model.OrderCancelled;
import com.peltelin.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.peltelin.driver.broadorder.orderpage.presenter.BaseOrderShowPresenter;
import com.peltelin.driver.broadorder.orderpage.presenter.OrderShowView;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.TtsFacade;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.util.ToastUtil;

/**
 * The order page's presenter: shows the order and its countdowns, opens a grabbed order, and
 * speaks and shows a failed grab.
 */
public class OrderCardPresenter extends BaseOrderShowPresenter<OrderShowView> {

    /**
     * Set when the order is lost, and cleared when the next order is shown. While it is set,
     * onWaitCountdown leaves the grab button off.
     */
    private boolean failed;

    public OrderCardPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public CharSequence buildOrderData(BroadOrder order) {
        return order.mPlayTxt;
    }

    @Override
    public void onOrderShown(BroadOrder order) {
        failed = false;
        // The order's speech started when it was pushed; closing or failing the order cancels it.
        setTtsId(order.mPlayTaskId);
        AppLogger.getInstance().info("OrderCardPresenter shown " + order.mOid);
    }

    @Override
    public void onOrderReceived(BroadOrder order) {
        AppLogger.getInstance().info("OrderCardPresenter received " + order.mOid);
    }

    @Override
    public void onOrderClosed() {
        if (getHostActivity() != null) {
            // With no host activity, the close does nothing here.
            getHostActivity().finish();
        }
    }

    @Override
    public void onStriveOrderSuccess(StriveOrderResult result, BroadOrder order) {
        // The success text is optional; the order page opens either way.
        if (!TextUtils.isEmpty(result.getSuccessMessage())) {
            ToastUtil.show(result.getSuccessMessage());
        }
        BroadOrderManager.getInstance().openOrderPage(order, order.mPushToken);
    }

    @Override
    public void onStriveOrderFail(StriveOrderResult result) {
        String message = result.getMessage();
        // An empty server message is replaced with the generic failure text before it is both
        // spoken and shown.
        if (TextUtils.isEmpty(message)) {
            message = mContext.getString(R.string.driver_sdk_grab_order_failure);
        }
        TtsFacade.speakWithPriority(message, Priority.PUSH_MSG_HP);
        ToastUtil.show(message);
    }

    @Override
    public void notifyGoOrderCancelPage(NBaseResponse response) {
        failed = true;
        // Only a StriveOrderResult or an OrderCancelled gives a message; any other response leaves
        // it null. A StriveOrderResult without a message also passes null, which clears the status
        // line.
        String message = null;
        if (response instanceof StriveOrderResult) {
            message = ((StriveOrderResult) response).getMessage();
        } else if (response instanceof OrderCancelled) {
            message = ((OrderCancelled) response).mMsg;
            if (TextUtils.isEmpty(message)) {
                message = mContext.getString(R.string.driver_sdk_main_order_order_canceled);
            }
        }
        mView.showFailure(message);
    }

    @Override
    public void onForbidCountdown(long seconds) {
        mView.showForbidCountdown(seconds);
        // Each forbid tick turns the grab button off again.
        setGrabEnabled(false);
    }

    @Override
    public void onWaitCountdown(long seconds) {
        mView.showWaitCountdown(seconds);
        // Example: once the order is lost (failed true), every wait tick leaves the button off. It
        // also stays off while a grab is in flight, whether the model is striving or the view is
        // marked grabbing.
        if (!failed && orderModel != null && !orderModel.isStriving() && !mView.isGrabbing()) {
            setGrabEnabled(true);
        }
    }

    @Override
    public void onCountdownFinish() {
        // A grab still in flight keeps the page open past the countdown.
        if (orderModel != null && !orderModel.isStriving()) {
            onCloseClick();
        }
    }
}
