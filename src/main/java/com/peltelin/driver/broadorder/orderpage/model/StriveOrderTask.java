/*
 * Notifies the server that the driver tapped grab for an order. The task is queued by
 * OrderRequester.striveOrder and executed on a background thread. It sends a "dStriveOrder"
 * request and hands the server's reply to the callback, which is not the final grab result.
 */
package com.peltelin.driver.broadorder.orderpage.model;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.sdk.app.AppInfoProxy;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

class StriveOrderTask implements Runnable {

    final OrderRequester requester;

    final BroadOrder order;

    final ResponseCallback2 callback;

    StriveOrderTask(OrderRequester requester, BroadOrder order, ResponseCallback2 callback) {
        this.requester = requester;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The order's oid, push token and assign flag are read only now, on the background thread.
        // The oid is also used as the request tag.
        NetRequest request =
                new NetRequest.Builder().setPath("dStriveOrder")
                        .setHost(AppInfoProxy.getInstance().getHost())
                        .setTag(order.mOid)
                        .addParam("push_token", order.mPushToken)
                        .addParam("is_assign", order.mIsZhipaiOrder)
                        .addParam("oid", order.mOid).setThreadType(requester.threadType).build();
        NetFacade.getInstance().request(request, callback);
    }
}
