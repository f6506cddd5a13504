/*
 * Background job that requests the dIndex path with no parameters and caching switched on, then
 * passes the request and callback to NetFacade. It is the only task among these requests that
 * calls setShouldCache.
 */
package com.peltelin.driver.gsui.request;

import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

class IndexMenuTask implements Runnable {
    final IndexMenuRequester owner;
    final ResponseCallback2<NIndexMenuResponse> callback;

    IndexMenuTask(IndexMenuRequester owner, ResponseCallback2<NIndexMenuResponse> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetRequest.Builder builder = new NetRequest.Builder().setPath("dIndex").setShouldCache(true);
        NetFacade.getInstance().request(builder.build(), callback);
    }
}
