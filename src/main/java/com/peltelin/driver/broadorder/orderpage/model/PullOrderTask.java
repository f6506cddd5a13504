/*
 * Sends the order-detail request: the task is built by OrderRequester.pullOrder and run on the
 * background executor. run() assembles a request to the "dPullOrder" path on the app host,
 * carrying push token, assign flag and order id. The response is delivered to the given callback
 * on the thread type chosen by the requester.
 */
package com.peltelin.driver.broadorder.orderpage.model;

import com.peltelin.driver.sdk.app.AppInfoProxy;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

class PullOrderTask implements Runnable {

    final OrderRequester requester;

    final String pushToken;

    final int isAssign;

    final String orderId;

    final ResponseCallback2 callback;

    PullOrderTask(OrderRequester requester, String pushToken, int isAssign, String orderId, ResponseCallback2 callback) {
        this.requester = requester;
        this.pushToken = pushToken;
        this.isAssign = isAssign;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The host is read when the task runs, not when it is queued; the callback thread comes
        // from requester.threadType.
        NetRequest request =
                new NetRequest.Builder().setPath("dPullOrder")
                        .setHost(AppInfoProxy.getInstance().getHost())
                        .addParam("push_token", pushToken)
                        .addParam("is_assign", isAssign)
                        .addParam("oid", orderId).setThreadType(requester.threadType).build();
        NetFacade.getInstance().request(request, callback);
    }
}
