/*
 * Runnable that, when the executor runs it, builds a dSetOnlineStatus request with online_status
 * set to the stored value and the owner's thread type. It then passes the request and the callback
 * to NetFacade.
 */
package com.peltelin.driver.homepage.request;

import com.peltelin.driver.homepage.model.NSetOnlineStatusResponse;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

/**
 * dSetOnlineStatus 发起任务：仅投递请求；成败由传入的回调承载。
 */
class SetOnlineStatusTask implements Runnable {

    final SetOnlineStatusRequests owner;
    /**
     * Sent unchanged as online_status. OnlineStatusManager passes 1 or 0, and no value is checked
     * here.
     */
    final int onlineStatus;
    final ResponseCallback2<NSetOnlineStatusResponse> callback;

    SetOnlineStatusTask(SetOnlineStatusRequests owner,
                        int onlineStatus,
                        ResponseCallback2<NSetOnlineStatusResponse> callback) {
        this.owner = owner;
        this.onlineStatus = onlineStatus;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetRequest request = new NetRequest.Builder()
                .setPath("dSetOnlineStatus")
                .addParam("online_status", onlineStatus)
                .setThreadType(owner.threadType)
                .build();
        // Success or failure reaches the callback only through NetFacade; this task adds no
        // handling of its own.
        NetFacade.getInstance().request(request, callback);
    }
}
