/*
 * Runnable that DriverInfoRepository submits to BackgroundExecutor. It builds a request for the
 * path "dInfo" with caching enabled and hands it, with the stored callback, to NetFacade.
 */
package com.peltelin.driver.gsui.main.personcenter.model.repository;

import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

class DriverInfoRequestTask implements Runnable {
    final DriverInfoRepository owner;
    final ResponseCallback2 callback;

    DriverInfoRequestTask(DriverInfoRepository owner, ResponseCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetRequest request = new NetRequest.Builder()
                .setPath("dInfo")
                .setShouldCache(true).build();
        NetFacade.getInstance().request(request,callback);
    }

}
