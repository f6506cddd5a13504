/*
 * Background job that sends the caller's token to dCheckIdCardStatus and passes the request and
 * callback to NetFacade.
 */
package com.peltelin.driver.gsui.request;

import com.peltelin.driver.nmodel.NCheckIdStatusResponse;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

class IdCardCheckTask implements Runnable {
    final IdCardRequester owner;
    final String token;
    final ResponseCallback2<NCheckIdStatusResponse> callback;

    IdCardCheckTask(IdCardRequester owner, String token, ResponseCallback2<NCheckIdStatusResponse> callback) {
        this.owner = owner;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Retry is switched off, so each task sends the check once; a caller wanting another
        // attempt must queue a new task. The token is added without an emptiness check, relying on
        // the @NonNull contract of IdCardRequester.checkIdCardStatus.
        NetRequest.Builder builder = new NetRequest.Builder().setShouldRetry(false).setPath("dCheckIdCardStatus").addParam("token", token).setShouldRetry(false);
        NetFacade.getInstance().request(builder.build(), callback);
    }
}
