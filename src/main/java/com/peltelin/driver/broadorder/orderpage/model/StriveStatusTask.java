/*
 * Asks the server for the outcome of a grab already requested. OrderRequester.queryStriveStatus
 * builds the task and runs it on the background executor. run() sends an explicit GET to
 * "dQueryStriveStatus" with the order id, push token and assign flag, tagged with the order id.
 * The reply goes to the callback on the requester's thread type.
 */
package com.peltelin.driver.broadorder.orderpage.model;

import com.peltelin.driver.sdk.app.AppInfoProxy;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.RequestType;
import com.peltelin.driver.tnet.ResponseCallback2;

/**
 * 抢单结果查询
 */
class StriveStatusTask implements Runnable {

    final OrderRequester requester;

    final String orderId;

    final String pushToken;

    final int isAssign;

    final ResponseCallback2 callback;

    StriveStatusTask(OrderRequester requester, String orderId, String pushToken, int isAssign, ResponseCallback2 callback) {
        this.requester = requester;
        this.orderId = orderId;
        this.pushToken = pushToken;
        this.isAssign = isAssign;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The request is tagged with the order id so it is linked to that order the same way as
        // the grab request.
        NetRequest request =
                new NetRequest.Builder().setRequestType(RequestType.REQUEST_TYPE_GET)
                        .setHost(AppInfoProxy.getInstance().getHost())
                        .setPath("dQueryStriveStatus")
                        .setTag(orderId)
                        .addParam("oid", orderId)
                        .addParam("push_token", pushToken)
                        .addParam("is_assign", isAssign)
                        .setThreadType(requester.threadType)
                        .build();
        NetFacade.getInstance().request(request, callback);
    }
}
