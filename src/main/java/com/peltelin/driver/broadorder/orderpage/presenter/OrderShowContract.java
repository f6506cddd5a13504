/*
 * The hooks the page's presenter supplies: the order text to bind, reactions to showing and
 * receiving an order, the grab outcome, the cancel page, and countdown values in whole seconds,
 * which OrderModelCallback provides.
 */
package com.peltelin.driver.broadorder.orderpage.presenter;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.peltelin.driver.tnet.NBaseResponse;

/**
 * What the page's own presenter adds to BaseOrderShowPresenter.
 */
public interface OrderShowContract {

    CharSequence buildOrderData(BroadOrder order);

    void onOrderShown(BroadOrder order);

    void onOrderReceived(BroadOrder order);

    void onStriveOrderSuccess(StriveOrderResult result, BroadOrder order);

    void onStriveOrderFail(StriveOrderResult result);

    void notifyGoOrderCancelPage(NBaseResponse response);

    void onForbidCountdown(long seconds);

    void onWaitCountdown(long seconds);

    void onCountdownFinish();
}
