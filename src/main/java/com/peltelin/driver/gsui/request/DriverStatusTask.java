/*
 * Runs off the caller's thread and builds a request to dCheckDriverStatus with no parameters.
 * Request type, retry and caching stay at the builder's defaults. The request and callback are
 * then handed to NetFacade.
 */
package com.peltelin.driver.gsui.request;

import com.peltelin.driver.gsui.statedetected.StateDetectResult;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

class DriverStatusTask implements Runnable {
    final DriverStatusRequester owner;
    final ResponseCallback2<StateDetectResult> callback;

    DriverStatusTask(DriverStatusRequester owner, ResponseCallback2<StateDetectResult> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetRequest request = new NetRequest.Builder().setPath("dCheckDriverStatus").build();
        NetFacade.getInstance().request(request, callback);
    }
}
