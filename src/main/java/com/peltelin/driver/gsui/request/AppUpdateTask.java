package com.peltelin.driver.gsui.request;

import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

class AppUpdateTask implements Runnable {
    final AppUpdateRequester owner;
    final ResponseCallback2 callback;

    AppUpdateTask(AppUpdateRequester owner, ResponseCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Sends a request to the dAppUpdate path. It adds no parameters and uses the builder
        // defaults.
        NetRequest request = new NetRequest.Builder().setPath("dAppUpdate").build();
        NetFacade.getInstance().request(request, callback);
    }
}
