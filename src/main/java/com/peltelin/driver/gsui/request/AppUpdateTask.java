/*
 * Background job that builds a bare request for the dAppUpdate path, with no parameters and no
 * request type set, and hands it to NetFacade together with the caller's callback.
 */
package com.peltelin.driver.gsui.request;

import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.upload.NAppUpdateResponse;

class AppUpdateTask implements Runnable {
    final AppUpdateRequester owner;
    final ResponseCallback2<NAppUpdateResponse> callback;

    AppUpdateTask(AppUpdateRequester owner, ResponseCallback2<NAppUpdateResponse> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetRequest request = new NetRequest.Builder().setPath("dAppUpdate").build();
        NetFacade.getInstance().request(request, callback);
    }
}
