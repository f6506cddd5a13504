package com.peltelin.driver.gsui.request;

import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

class DriverStatusTask implements Runnable {
    final DriverStatusRequester owner;
    final ResponseCallback2 callback;

    DriverStatusTask(DriverStatusRequester driverStatusRequester, ResponseCallback2 responseCallback2) {
        owner = driverStatusRequester;
        callback = responseCallback2;
    }

    @Override
    public void run() {
        // Sends a request to the dCheckDriverStatus path. It adds no parameters and uses the
        // builder defaults.
        NetRequest request = new NetRequest.Builder().setPath("dCheckDriverStatus").build();
        NetFacade.getInstance().request(request, callback);
    }
}
