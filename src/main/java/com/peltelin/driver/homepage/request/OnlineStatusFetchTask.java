/*
 * Runnable that OnlineStatusRequests posts to BackgroundExecutor. When it runs, it builds a
 * dGetOnlineStatus request with the owner's thread type and hands it, together with the callback,
 * to NetFacade.
 */
package com.peltelin.driver.homepage.request;

import com.peltelin.driver.homepage.model.NGetOnlineStatus;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

/**
 * dGetOnlineStatus 发起任务：仅投递请求；成败由传入的回调承载。
 */
class OnlineStatusFetchTask implements Runnable {

    final OnlineStatusRequests owner;
    final ResponseCallback2<NGetOnlineStatus> callback;

    OnlineStatusFetchTask(OnlineStatusRequests owner,
                          ResponseCallback2<NGetOnlineStatus> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Built inside run, so threadType is read from the owner when the executor runs the task.
        NetRequest request = new NetRequest.Builder()
                .setPath("dGetOnlineStatus")
                .setThreadType(owner.threadType)
                .build();
        NetFacade.getInstance().request(request, callback);
    }
}
